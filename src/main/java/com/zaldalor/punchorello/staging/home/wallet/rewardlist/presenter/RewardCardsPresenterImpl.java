/*
 * Loads the wallet's reward cards and passes them to a RewardCardsView, renewing an expired
 * session at most once per request. request stores the body, resets the retry flag, shows
 * MY_WALLET progress, builds the ApiService and enqueues the call. An AUTH_FAIL status starts
 * ExtendLoginPresenter with this object as listener; on success the same body is resent through
 * the stored ApiService, while a second AUTH_FAIL or a failed renewal reports a logout-and-login
 * message. Other statuses and transport errors dismiss progress and report to the view.
 */
package com.zaldalor.punchorello.staging.home.wallet.rewardlist.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.model.RewardCardsRequest;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.model.RewardCardsResponse;
import com.zaldalor.punchorello.staging.home.wallet.rewardlist.view.RewardCardsView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardCardsPresenterImpl implements RewardCardsPresenter, ExtendLoginListener, Callback<RewardCardsResponse> {

    private RewardCardsView view;
    private Call<RewardCardsResponse> call;
    private ApiService apiService;

    /**
     * Kept for the retry in onExtendLoginSuccess, which resends this exact body.
     */
    private RewardCardsRequest request;
    /**
     * True once a renewal has been tried for the current request; each call to request clears it.
     */
    private boolean loginExtended;

    public RewardCardsPresenterImpl(RewardCardsView view) {
        this.view = view;
    }


    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.MY_WALLET);
        view.onServerNetworkIssue(RequestType.MY_WALLET, new ErrorInfo("Please Logout and login again","Please Logout and login again"));
    }

    /**
     * Relies on the apiService set by request; the new call replaces the stored one, so
     * onScreenPause cancels the retry. Progress was not dismissed on AUTH_FAIL, so it stays
     * visible through the renewal.
     */
    @Override
    public void onExtendLoginSuccess() {
        call = apiService.myWallet(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<RewardCardsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.MY_WALLET);
        view.onServerNetworkIssue(RequestType.MY_WALLET,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<RewardCardsResponse> call, Response<RewardCardsResponse> response) {
        if(response.isSuccessful()){

            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.MY_WALLET);
                view.onSuccess(response.body().getData());
            }else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                // Example: the first AUTH_FAIL sets the flag and renews; if the retried call also
                // answers AUTH_FAIL, the flag is already set and the view gets the logout message
                // instead of another renewal.
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: renew the login, the request is retried in onExtendLoginSuccess
                ExtendLoginContract presenter = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The auth key and contact id used for renewal come from the stored user info
                // parsed with Gson, not from the failed request.
                UserProfile userProfile = gson.fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
                presenter.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id()));
            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                // A FAIL status is routed to onNoRewardCardsFound with the server's message and
                // status.
                view.dismissProgress(RequestType.MY_WALLET);
                view.onNoRewardCardsFound(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }else{
                view.dismissProgress(RequestType.MY_WALLET);
                view.onServerNetworkIssue(RequestType.MY_WALLET,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }

        }else{
            view.dismissProgress(RequestType.MY_WALLET);
            view.onServerNetworkIssue(RequestType.MY_WALLET,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.MY_WALLET);
        if(call!=null){
            call.cancel();
        }
    }

    @Override
    public void request(RewardCardsRequest request) {

        this.request = request;
        loginExtended = false;

        view.showProgress(RequestType.MY_WALLET);

        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();


        apiService = new RetrofitFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.myWallet(request);
        call.enqueue(this);
    }
}
