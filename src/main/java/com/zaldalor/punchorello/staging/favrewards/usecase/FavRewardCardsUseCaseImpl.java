/*
 * Fetches a contact's favourite reward cards over Retrofit and turns each outcome into a call on
 * FavRewardCardsView. request() shows progress, builds an ApiService and enqueues the call with
 * this object as the callback; onResponse then branches on the status field. On AUTH_FAIL it
 * extends the login through ExtendLoginPresenter, and onExtendLoginSuccess resends the stored
 * request with the same ApiService, so request() must have run first. The loginExtended flag
 * allows one extension per request(), and each branch that ends the fetch dismisses progress
 * before reporting. onScreenPause dismisses progress and cancels whichever call is current.
 */
package com.zaldalor.punchorello.staging.favrewards.usecase;

import app.request2.RequestType;
import app.response.BaseResponseListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.favrewards.model.FavRewardCardsRequest;
import com.zaldalor.punchorello.staging.favrewards.model.FavRewardCardsResponse;
import com.zaldalor.punchorello.staging.favrewards.view.FavRewardCardsView;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback and the extend-login listener together, so the first call, the
 * login extension and the retry all report back to this one object.
 */
public class FavRewardCardsUseCaseImpl implements FavRewardCardsUseCase, BaseResponseListener, ExtendLoginListener, Callback<FavRewardCardsResponse> {

    private FavRewardCardsView view;
    /**
     * Kept so the retry after a successful login extension can send the same request again.
     */
    private FavRewardCardsRequest favRewardCardsRequest;
    /**
     * True once a login extension has started for the current request. request() resets it, so
     * each new fetch gets one extension.
     */
    private boolean loginExtended;
    /**
     * Holds the call in flight, and the retry replaces it, so onScreenPause cancels the latest
     * one.
     */
    private Call<FavRewardCardsResponse> call;
    /**
     * Built in request() and reused by onExtendLoginSuccess; it is null until request() has run.
     */
    private ApiService apiService;

    public FavRewardCardsUseCaseImpl(FavRewardCardsView v) {
        view = v;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.FAV_REWARD_CARDS);
        view.onServerNetworkIssue(RequestType.FAV_REWARD_CARDS, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the stored request. Its result comes back through onResponse with loginExtended
        // still true, so a second AUTH_FAIL ends in onExtendLoginFailure.
        call = apiService.favRewardCards(favRewardCardsRequest);
        call.enqueue(FavRewardCardsUseCaseImpl.this);
    }

    @Override
    public void onFailure(Call<FavRewardCardsResponse> call, Throwable t) {
        // Retrofit reports transport errors here and also cancelled calls, so a cancel from
        // onScreenPause ends up on this path.
        view.dismissProgress(RequestType.FAV_REWARD_CARDS);
        view.onServerNetworkIssue(RequestType.FAV_REWARD_CARDS, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.FAV_REWARD_CARDS);
        view.onInvalidResponse(RequestType.FAV_REWARD_CARDS,errorInfo);
    }

    @Override
    public void onResponse(Call<FavRewardCardsResponse> call, Response<FavRewardCardsResponse> response) {
        // A non-2xx HTTP code skips the status check and goes to the generic network-issue branch
        // at the bottom.
        if (response.isSuccessful()) {
            // The match ignores case, so "ok" and "OK" both count as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.FAV_REWARD_CARDS);
                view.onFavRewardCardsSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // The session was already extended once for this request, so the failure is
                // reported instead of extending again and looping.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                // Set before the extension starts so that the retried call's reply sees it.
                loginExtended = true;
                // Session expired: extend the login, the request is retried on success
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The credentials for the extension come from the stored user info JSON, not from
                // the original request.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.FAV_REWARD_CARDS);
                // FAIL is treated as "no favourite cards" rather than as an error, and the
                // server's message and status go to the view.
                view.onNoFavRewardCards(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Any other status text is handled like a network problem.
                view.dismissProgress(RequestType.FAV_REWARD_CARDS);
                view.onServerNetworkIssue(RequestType.FAV_REWARD_CARDS, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.FAV_REWARD_CARDS);
            view.onServerNetworkIssue(RequestType.FAV_REWARD_CARDS, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.FAV_REWARD_CARDS);
        // call is null if request() never ran.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.FAV_REWARD_CARDS);
        view.onServerNetworkIssue(RequestType.FAV_REWARD_CARDS, errorInfo);
    }

    @Override
    public void request(FavRewardCardsRequest request) {
        // Stored before enqueueing so that a later login extension can resend it.
        this.favRewardCardsRequest = request;
        loginExtended = false;
        view.showProgress(RequestType.FAV_REWARD_CARDS);
        // A fresh client and ApiService are built on every request().
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.favRewardCards(request);
        call.enqueue(this);
    }
}
