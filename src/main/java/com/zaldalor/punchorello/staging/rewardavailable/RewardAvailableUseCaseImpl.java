/*
 * Fetches the promotions for a store over Retrofit and drives RewardAvailableView with the result.
 * request() stores the request, shows progress, builds an ApiService and enqueues the call with
 * this object as the callback. onResponse delivers the list on OK. On AUTH_FAIL it extends the
 * login once and retries from onExtendLoginSuccess with the same ApiService, and any other status
 * ends the fetch with a "finished" report followed by an invalid-response report. onScreenPause
 * dismisses progress and cancels the current call.
 */
package com.zaldalor.punchorello.staging.rewardavailable;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.RewardAvailableResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardAvailableUseCaseImpl implements RewardAvailableUseCase, Callback<RewardAvailableResponse>, ExtendLoginListener {

    private RewardAvailableView view;
    /**
     * Kept for the retry after a successful login extension.
     */
    private RewardAvailableRequest rewardAvailableRequest;
    /**
     * The latest call; the retry replaces it, and onScreenPause cancels it.
     */
    private Call<RewardAvailableResponse> call;
    private ApiService apiService;
    /**
     * Limits the login extension to one per request(); request() resets it to false.
     */
    private boolean loginExtended;

    public RewardAvailableUseCaseImpl(RewardAvailableView v) {
        view = v;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.REWARD_PROMOTION_LIST);
        view.onServerNetworkIssue(RequestType.REWARD_PROMOTION_LIST, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the stored request on the ApiService built in request(); its reply returns to
        // onResponse.
        call = apiService.rewardpromotion(rewardAvailableRequest);
        call.enqueue(RewardAvailableUseCaseImpl.this);
    }

    @Override
    public void onFailure(Call<RewardAvailableResponse> call, Throwable t) {
        // Also reached when onScreenPause cancels the call, which is why the fragment checks
        // isAdded before touching its views.
        view.dismissProgress(RequestType.REWARD_PROMOTION_LIST);
        view.onServerNetworkIssue(RequestType.REWARD_PROMOTION_LIST, new ErrorInfo("",""));
    }

    @Override
    public void onResponse(Call<RewardAvailableResponse> call, Response<RewardAvailableResponse> response) {
        // A non-2xx code skips the status branches and reports a network issue.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.REWARD_PROMOTION_LIST);
                view.onRewardAvailableSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // A repeated AUTH_FAIL after one extension reports failure instead of extending
                // again.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: extend the login, the request is retried on success
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // Credentials for the extension come from the stored user info JSON.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));

            } else {
                view.dismissProgress(RequestType.REWARD_PROMOTION_LIST);
                // Both calls run in order. The fragment first shows the no-result and terms views,
                // then hides the content again and toasts the server's message.
                view.onRewardAvailableFinished(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
                view.onInvalidResponse(RequestType.REWARD_PROMOTION_LIST, new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.REWARD_PROMOTION_LIST);
            view.onServerNetworkIssue(RequestType.REWARD_PROMOTION_LIST, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.REWARD_PROMOTION_LIST);
        // call is null if request() never ran.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(RewardAvailableRequest rewardAvailableRequest) {
        this.rewardAvailableRequest = rewardAvailableRequest;
        loginExtended = false;
        view.showProgress(RequestType.REWARD_PROMOTION_LIST);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        // A new client and ApiService are built for every request.
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.rewardpromotion(rewardAvailableRequest);
        call.enqueue(RewardAvailableUseCaseImpl.this);
    }
}
