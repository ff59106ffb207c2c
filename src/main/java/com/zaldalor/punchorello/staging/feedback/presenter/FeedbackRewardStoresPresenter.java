/*
 * Loads the stores of a feedback reward program and reports them to a view, extending the login
 * once when the server answers AUTH_FAIL. request saves the request, clears the retry flag, shows
 * progress and enqueues the call with this object as the Retrofit callback. On the first AUTH_FAIL
 * it hands itself to an ExtendLoginPresenter as listener. A successful extension replays the saved
 * request through the same ApiService, while a second AUTH_FAIL or a failed extension ends in a
 * server/network error. request must run first, since it sets the ApiService and request that the
 * replay reuses.
 */
package com.zaldalor.punchorello.staging.feedback.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresRequest;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresResponse;
import com.zaldalor.punchorello.staging.feedback.view.FeedbackRewardStoresListener;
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
import retrofit2.Retrofit;

public class FeedbackRewardStoresPresenter implements FeedbackRewardStoresContract, Callback<FeedbackRewardStoresResponse>, ExtendLoginListener {
    /**
     * Holds the latest stores call, whether the first or the replay, so onScreenPause cancels
     * whichever one is in flight.
     */
    Call<FeedbackRewardStoresResponse> call;
    ApiService apiService;
    private FeedbackRewardStoresListener view;
    private FeedbackRewardStoresRequest request;
    /**
     * Set on the first AUTH_FAIL and cleared by request, which limits each request to a single
     * login extension.
     */
    private boolean loginExtended;

    public FeedbackRewardStoresPresenter(FeedbackRewardStoresListener view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
        view.onServerNetworkIssue(RequestType.FEEDBACK_REWARD_STORES, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.feedbackRewardStores(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<FeedbackRewardStoresResponse> call, Throwable t) {
        view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
        view.onInvalidResponse(RequestType.FEEDBACK_REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<FeedbackRewardStoresResponse> call, Response<FeedbackRewardStoresResponse> response) {
        if (response.isSuccessful()) {
            // Status is compared ignoring case. A status other than OK or AUTH_FAIL is reported
            // to the view as an invalid response.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
                view.onFeedbackRewardStoresSuccess(response.body().getOtherRewardStoreList());
            }
            if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // A repeated AUTH_FAIL ends the attempt instead of extending again, so a server
                // that keeps rejecting the key cannot cause a loop.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The auth key and contact id for the extension come from the stored user JSON,
                // not from the saved request.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            } else if (!response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
                view.onInvalidResponse(RequestType.FEEDBACK_REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
            view.onServerNetworkIssue(RequestType.FEEDBACK_REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(FeedbackRewardStoresRequest feedbackRewardStoresRequest) {
        this.request = feedbackRewardStoresRequest;
        loginExtended = false;
        view.showProgress(RequestType.FEEDBACK_REWARD_STORES);
        // A new client and ApiService are built for each request and kept in apiService for a
        // possible replay.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.feedbackRewardStores(feedbackRewardStoresRequest);
        call.enqueue(this);
    }
}
