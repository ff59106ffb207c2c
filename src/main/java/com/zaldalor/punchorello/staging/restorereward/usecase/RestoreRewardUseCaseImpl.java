/*
 * Sends a restore request for one reward card over Retrofit and reports the outcome to
 * RestoreRewardView. request() stores the request, shows progress and enqueues the call with this
 * object as the callback, and onResponse branches on the reply's status. On AUTH_FAIL the login is
 * extended once through ExtendLoginPresenter, and onExtendLoginSuccess resends the stored request
 * using the ApiService built in request(). loginExtended stops a second AUTH_FAIL from looping and
 * routes it to onExtendLoginFailure. onScreenPause dismisses progress and cancels the current
 * call.
 */
package com.zaldalor.punchorello.staging.restorereward.usecase;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.restorereward.model.RestoreRewardRequest;
import com.zaldalor.punchorello.staging.restorereward.model.RestoreRewardResponse;
import com.zaldalor.punchorello.staging.restorereward.view.RestoreRewardView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestoreRewardUseCaseImpl implements RestoreRewardUseCase, ExtendLoginListener, Callback<RestoreRewardResponse> {

    /**
     * Created in request() and reused for the retry, so request() must run before any login
     * extension.
     */
    private ApiService apiService;
    /**
     * The latest call; the retry replaces it, and onScreenPause cancels it.
     */
    private Call<RestoreRewardResponse> call;
    private RestoreRewardRequest restoreRewardRequest;
    /**
     * Reset per request(); it becomes true once an extension has started, so at most one extension
     * happens per restore.
     */
    private boolean loginExtended;
    private RestoreRewardView view;

    public RestoreRewardUseCaseImpl(RestoreRewardView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.RESTORE_REWARD);
        view.onServerNetworkIssue(RequestType.RESTORE_REWARD, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the same restore request; its reply comes back through onResponse.
        call = apiService.restoreReward(restoreRewardRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<RestoreRewardResponse> call, Throwable t) {
        // Retrofit also calls this for a call cancelled in onScreenPause.
        view.dismissProgress(RequestType.RESTORE_REWARD);
        view.onServerNetworkIssue(RequestType.RESTORE_REWARD, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<RestoreRewardResponse> call, Response<RestoreRewardResponse> response) {
        // A non-2xx code goes straight to the generic network-issue branch.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.RESTORE_REWARD);
                // On success the server's message and status are passed on, so the view can show
                // the server's own text.
                view.onRestoreRewardSuccess(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // A second AUTH_FAIL after an extension reports failure instead of extending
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
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.RESTORE_REWARD);
                // Unlike the favourites flow, FAIL here is reported as an invalid response
                // carrying the server's message.
                view.onInvalidResponse(RequestType.RESTORE_REWARD, new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            } else {
                // Any unrecognised status is treated as a network issue.
                view.dismissProgress(RequestType.RESTORE_REWARD);
                view.onServerNetworkIssue(RequestType.RESTORE_REWARD, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.RESTORE_REWARD);
            view.onServerNetworkIssue(RequestType.RESTORE_REWARD, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.RESTORE_REWARD);
        // call is null when request() was never made.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(RestoreRewardRequest request) {
        this.restoreRewardRequest = request;
        loginExtended = false;
        view.showProgress(RequestType.RESTORE_REWARD);
        // A new client and ApiService are built on every request.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.restoreReward(restoreRewardRequest);
        call.enqueue(this);
    }
}
