/*
 * Submits a referral over Retrofit and reports the result to SendReferralView. onRequest shows
 * progress, builds a new client and ApiService, and queues the call with this object as the
 * callback. Every reply or failure dismisses the progress before the view is told the outcome. The
 * call is kept in a field so that onScreenPause can cancel it.
 */
package com.zaldalor.punchorello.staging.referral.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.referral.model.ReferralSubmitRequest;
import com.zaldalor.punchorello.staging.referral.model.SendReferralResponse;
import com.zaldalor.punchorello.staging.referral.view.SendReferralView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendReferralPresenterImpl implements SendReferralPresenter, Callback<SendReferralResponse> {

    SendReferralView view;


    ApiService apiService;

    Call<SendReferralResponse> call;

    public SendReferralPresenterImpl(SendReferralView view) {
        this.view = view;
    }


    @Override
    public void onFailure(Call<SendReferralResponse> call, Throwable t) {
        this.view.dismissProgress(RequestType.REFERRAL);
        this.view.onServerNetworkIssue(RequestType.REFERRAL, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onRequest(ReferralSubmitRequest referralSubmitRequest) {


        view.showProgress(RequestType.REFERRAL);

        OkHttpClient httpClient = new OkHttpClientFactory().build();

        this.apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);

        // The submit request is passed straight to the service and not kept in a field.
        this.call = this.apiService.sendReferral(referralSubmitRequest);

        this.call.enqueue(this);

    }

    /**
     * For a 2xx reply, each of the three status branches passes the server's message to
     * onReferralSuccess, so the view tells the outcomes apart only by that text. A non-2xx reply
     * gets a generic network-issue error.
     */
    @Override
    public void onResponse(Call<SendReferralResponse> call, Response<SendReferralResponse> response) {
        if (response.isSuccessful()) {

            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                this.view.dismissProgress(RequestType.REFERRAL);
                this.view.onReferralSuccess(response.body().getMessage());

            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                this.view.dismissProgress(RequestType.REFERRAL);
                this.view.onReferralSuccess(response.body().getMessage());
            } else {
                this.view.dismissProgress(RequestType.REFERRAL);
                this.view.onReferralSuccess(response.body().getMessage());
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
