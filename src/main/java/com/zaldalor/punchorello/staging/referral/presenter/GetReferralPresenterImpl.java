/*
 * Fetches referral information over Retrofit and reports the outcome to GetReferralView. onRequest
 * shows progress, builds a new OkHttp client and ApiService, and queues the call asynchronously
 * with this object as the callback. Both onResponse and onFailure dismiss the progress first, then
 * report exactly one of success, invalid response or network issue. The call is kept in a field so
 * that onScreenPause can cancel it.
 */
package com.zaldalor.punchorello.staging.referral.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.referral.model.ReferralRequest;
import com.zaldalor.punchorello.staging.referral.model.ReferralResponse;
import com.zaldalor.punchorello.staging.referral.view.GetReferralView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetReferralPresenterImpl implements GetReferralPresenter, Callback<ReferralResponse> {

    GetReferralView view;

    ReferralRequest request;

    ApiService apiService;

    Call<ReferralResponse> call;

    public GetReferralPresenterImpl(GetReferralView view) {
        this.view = view;
    }


    @Override
    public void onFailure(Call<ReferralResponse> call, Throwable t) {
        this.view.dismissProgress(RequestType.REFERRAL);
        this.view.onServerNetworkIssue(RequestType.REFERRAL, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onRequest(ReferralRequest referralRequest) {

        // The request is kept in a field and then used to create the call.
        this.request = referralRequest;

        view.showProgress(RequestType.REFERRAL);

        // A new HTTP client and service proxy are built for every request; no state carries over
        // between requests.
        OkHttpClient httpClient = new OkHttpClientFactory().build();

        this.apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);

        this.call = this.apiService.getReferral(this.request);

        this.call.enqueue(this);

    }

    /**
     * For a 2xx reply the status is compared without regard to case. "OK" passes data to
     * onReferralSuccess, "FAIL" reports an invalid response with the server's message and status,
     * and any other status is reported as a network issue with the server's text. A non-2xx reply
     * gets a generic network-issue error.
     */
    @Override
    public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {
        if (response.isSuccessful() == true) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                this.view.dismissProgress(RequestType.REFERRAL);
                this.view.onReferralSuccess(response.body().getData());

            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                this.view.dismissProgress(RequestType.REFERRAL);
                this.view.onInvalidResponse(RequestType.REFERRAL, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                this.view.dismissProgress(RequestType.REFERRAL);
                this.view.onServerNetworkIssue(RequestType.REFERRAL, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            this.view.dismissProgress(RequestType.REFERRAL);
            this.view.onServerNetworkIssue(RequestType.REFERRAL, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    /**
     * Dismisses the progress even if no request has been made; the call is cancelled only when one
     * exists.
     */
    @Override
    public void onScreenPause() {
        this.view.dismissProgress(RequestType.REFERRAL);
        if (this.call != null) {
            this.call.cancel();
        }
    }


}
