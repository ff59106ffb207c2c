/*
 * Sends a redeem request to the server through Retrofit and reports the outcome to a
 * RedeemCardListener. request stores the body and enqueues the call asynchronously, with this
 * object as the callback. An AUTH_FAIL reply triggers one login extension through
 * ExtendLoginPresenter, after which the stored request is sent again. A second AUTH_FAIL for the
 * same request ends with a logout message. Progress stays shown across the retry and is dismissed
 * on every final outcome.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.requester;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view.RedeemCardListener;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;

import app.request2.RequestType;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RedeemRepositoryImpl implements RedeemRepository,
        ExtendLoginListener,
        Callback<RedeemResponse>{

    ApiService apiService;
    /**
     * Latest in-flight call, kept so onScreenPause can cancel it.
     */
    Call<RedeemResponse> call;
    /**
     * Body of the current request, kept for the resend after a login extension.
     */
    private RedeemRequest pendingRequest;
    /**
     * Allows one login extension per request; reset in request.
     */
    private boolean loginExtended;
    private RedeemCardListener view;

    public RedeemRepositoryImpl(RedeemCardListener view) {
        this.view = view;
    }

    @Override
    public void request(RedeemRequest redeemCardRequest) {

        view.showProgress(RequestType.REDEEM_CARD_BY_CLIENT);

        pendingRequest = redeemCardRequest;
        loginExtended = false;
        // A fresh client, Retrofit instance and ApiService are built on each request.
        // onExtendLoginSuccess reuses that ApiService, so request must run first.
        OkHttpClient client = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(client);
        this.apiService = retrofit.create(ApiService.class);

        this.call = apiService.redeemCardByClient(redeemCardRequest);
        this.call.enqueue(this);

    }

    @Override
    public void onExtendLoginSuccess() {
        this.call = apiService.redeemCardByClient(pendingRequest);
        this.call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
        view.onServerNetworkIssue(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onScreenPause() {
        // Retrofit reports a cancelled call through onFailure, so the view still gets
        // dismissProgress.
        if (this.call != null)
            this.call.cancel();
    }

    @Override
    public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
        if (response.isSuccessful()) {
            // Status strings are compared ignoring case.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
                view.onRedeemCardByClientSuccess(response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // This object is passed as the presenter's ExtendLoginListener. Credentials come
                // from the stored valid-user JSON rather than from the pending request.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("Server/Network Issue")) {
                view.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
                view.onServerNetworkIssue(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            } else {
                view.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
                // Unknown statuses pass the server's message and status to onInvalidResponse.
                view.onInvalidResponse(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // Non-2xx HTTP responses get the same generic error as a network failure.
            view.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
            view.onServerNetworkIssue(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RedeemResponse> call, Throwable t) {
        view.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
        view.onServerNetworkIssue(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
