/*
 * Sends an add-reward-card request over Retrofit and maps the outcome onto AddRewardCallback. The
 * request method shows progress, keeps the request and the built ApiService, and enqueues the call
 * with this object as the Retrofit callback. A successful HTTP response is handled according to
 * its body status. AUTH_FAIL triggers one login extension through ExtendLoginPresenter, and the
 * success of that extension re-sends the kept request through the same service. The fields call,
 * apiService, pendingRequest and loginExtended are shared across these steps, so the request
 * method must run before the retry path can work.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.interactor;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.model.AddRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.model.AddRewardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.callback.AddRewardCallback;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRewardInteractorImpl implements AddRewardInteractor, Callback<AddRewardResponse>,ExtendLoginListener{
    private AddRewardCallback view;
    private AddRewardRequest pendingRequest;
    /**
     * Set once an AUTH_FAIL has triggered a login extension; a second AUTH_FAIL for the same
     * request then reports failure instead of extending again.
     */
    private boolean loginExtended;
    /**
     * Latest call, replaced on retry, kept so onScreenPause can cancel it.
     */
    Call<AddRewardResponse> call;
    /**
     * Built in request and reused by the retry in onExtendLoginSuccess.
     */
    ApiService apiService;

    public AddRewardInteractorImpl(AddRewardCallback view) {
        this.view=view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.ADD_REWARD);
        // Reached both when the extension itself fails and when the retried request still returns
        // AUTH_FAIL.
        view.onServerNetworkIssue(RequestType.ADD_REWARD, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Re-sends the kept request. Progress was already dismissed when the AUTH_FAIL response
        // arrived, so no progress is shown during the retry.
        call = apiService.addReward(pendingRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<AddRewardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.ADD_REWARD);
        view.onServerNetworkIssue(RequestType.ADD_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<AddRewardResponse> call, Response<AddRewardResponse> response) {
        // Progress is dismissed for every successful HTTP response before the status is examined.
        if (response.isSuccessful()){
            view.dismissProgress(RequestType.ADD_REWARD);
            if (response.body().getStatus().equalsIgnoreCase("OK")){

                view.onSuccess(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));

            }else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                // Example: the first AUTH_FAIL sets the flag and extends login; if the retried
                // call also returns AUTH_FAIL, this branch ends with the re-login message.
                if (loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // refresh the auth key and retry the method
                ExtendLoginContract presenter = new ExtendLoginPresenter(this);
                final UserProfile userInfoLoginResponse=new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                // Credentials come from the profile stored in GlobalState, not from
                // pendingRequest.
                presenter.extendLogin(new ExtendLoginRequest(userInfoLoginResponse.getAuth_key(), userInfoLoginResponse.getContact_id()));

            }else if (response.body().getStatus().equalsIgnoreCase("FAIL")){
                // show error message
                view.onInvalidResponse(RequestType.ADD_REWARD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }else {
                // unknown issue need to notify
                view.onServerNetworkIssue(RequestType.ADD_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }


        }else {
            // server issue, need to notify
            view.dismissProgress(RequestType.ADD_REWARD);
            view.onServerNetworkIssue(RequestType.ADD_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onScreenPause() {
        // Dismisses progress even if nothing was sent; cancel runs only once a call exists.
        view.dismissProgress(RequestType.ADD_REWARD);
        if (call!=null){
            call.cancel();
        }
    }

    @Override
    public void request(AddRewardRequest addRewardRequest) {
        view.showProgress(RequestType.ADD_REWARD);
        pendingRequest = addRewardRequest;
        // Resetting the flag here gives each new submission its own single login extension.
        loginExtended = false;
        OkHttpClient client = new OkHttpClientFactory().build();

        apiService = new RetrofitFactory()
                .build(client)
                .create(ApiService.class);

        call = apiService.addReward(addRewardRequest);
        call.enqueue(this);
    }
}
