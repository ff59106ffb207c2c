/*
 * Loads the reward-store list for one request over Retrofit and reports the result to a
 * RewardStoresView. request saves the request, shows progress, builds a new client and service,
 * and enqueues the call with this object as its callback. onResponse then handles the reply
 * according to its status string. On the first AUTH_FAIL it runs one login extension through
 * ExtendLoginPresenter, and that presenter's success callback sends the saved request again on the
 * same service. A second AUTH_FAIL in the same cycle ends with a logout message. onScreenPause
 * hides progress and cancels the current call.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.api;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.presenter.contract2.OtherStoreListener;
import app.request2.RequestType;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.RewardStoresRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.RewardStoresResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.view.RewardStoresView;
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

public class RewardStoresPresenter implements OtherStoreListener, ExtendLoginListener, Callback<RewardStoresResponse> {
    private RewardStoresView view;
    private ApiService apiService;
    /**
     * The latest call, replaced on every send or resend, so onScreenPause cancels whichever one is
     * current.
     */
    private Call<RewardStoresResponse> call;
    /**
     * Kept so onExtendLoginSuccess can send the same request again after the login is extended.
     */
    private RewardStoresRequest rewardStoresRequest;
    /**
     * Allows one login extension per request: it is cleared by request and set just before the
     * extension starts.
     */
    private boolean loginExtended;

    public RewardStoresPresenter(RewardStoresView view) {
        this.view = view;
    }

    @Override
    public void request(RewardStoresRequest rewardStoresRequest) {
        this.rewardStoresRequest = rewardStoresRequest;
        // Resetting the flag lets each new request try one login extension of its own.
        loginExtended = false;
        view.showProgress(RequestType.REWARD_STORES);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        // apiService is kept in a field because onExtendLoginSuccess reuses it, so request must
        // run before any resend.
        apiService = new RetrofitFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.rewardStores(rewardStoresRequest);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.REWARD_STORES);
        if (call != null) call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        // A new Call is created because a Retrofit Call runs only once. The service and request
        // saved by the last request are reused.
        call = apiService.rewardStores(rewardStoresRequest);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // Also reached straight from onResponse when a resent request gets AUTH_FAIL again.
        view.dismissProgress(RequestType.REWARD_STORES);
        view.onServerNetworkIssue(RequestType.REWARD_STORES, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onResponse(Call<RewardStoresResponse> call, Response<RewardStoresResponse> response) {
        // A reply with a non-2xx HTTP code skips the status checks and is reported as a server or
        // network issue.
        if (response.isSuccessful()) {
            // The status is matched ignoring case, so "ok" and "OK" both count as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REWARD_STORES);
                view.onRewardStoresSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Trace: the first AUTH_FAIL finds the flag false, sets it and extends the login.
                // If the resent call also returns AUTH_FAIL, the flag is true and the user is told
                // to log in again. Progress stays visible during the extension.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: extend the login, then the request is sent again on success
                ExtendLoginContract extendLoginPresenter = new ExtendLoginPresenter(this);
                // The auth key and contact id for the extension come from the profile JSON held in
                // GlobalState.G.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.REWARD_STORES);
                // A FAIL status shows the server's own message, with the status as the second
                // ErrorInfo value.
                view.onInvalidResponse(RequestType.REWARD_STORES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Any other status string is reported in the same way as a network failure.
                view.dismissProgress(RequestType.REWARD_STORES);
                view.onServerNetworkIssue(RequestType.REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.REWARD_STORES);
            view.onServerNetworkIssue(RequestType.REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardStoresResponse> call, Throwable t) {
        // Transport-level failures end in the same generic server or network message.
        view.dismissProgress(RequestType.REWARD_STORES);
        view.onServerNetworkIssue(RequestType.REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
