/*
 * Fetches the user's last transaction with Retrofit and sends the result to a
 * RewardNavigationView. An OK status opens the reward card, FAIL reports the message and then goes
 * to the rewards list, and any other outcome reports a server or network issue. On an AUTH_FAIL
 * status it extends the login once through ExtendLoginPresenter and, if that succeeds, repeats the
 * same call with the stored credentials. request() must run first, because it sets the
 * credentials, the API service and the flag that this retry path relies on.
 */
package com.zaldalor.punchorello.staging.transaction.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.transaction.model.AuthCredentials;
import com.zaldalor.punchorello.staging.transaction.model.TransactionResponse;
import com.zaldalor.punchorello.staging.transaction.view.RewardNavigationView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LastTransactionPresenter implements LastTransactionContract,ExtendLoginListener,Callback<TransactionResponse> {

    private RewardNavigationView view;
    private Call<TransactionResponse> call;
    private ApiService apiService;
    private AuthCredentials authRequest;
    /**
     * Becomes true once a login extension has been tried for the current request, so a second
     * AUTH_FAIL ends in failure and does not start another extension.
     */
    private boolean loginExtended;

    public LastTransactionPresenter(RewardNavigationView view){
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.LAST_TRANSACTION);
        view.onServerNetworkIssue(RequestType.LAST_TRANSACTION,new ErrorInfo("Please Logout and login again","Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Reuses the apiService and credentials saved by request(); this is reached only from an
        // extension that onResponse started.
        call = apiService.lastTransaction(authRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.LAST_TRANSACTION);
        view.onServerNetworkIssue(RequestType.LAST_TRANSACTION,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {

        // A non-2xx HTTP status goes straight to the generic server issue, without the body being
        // read.
        if(response.isSuccessful()){
            // Status checks ignore case, so "ok" and "OK" both count as success.
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.LAST_TRANSACTION);
                view.navigateToRewardCard(response.body().getData());
            } else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                // Trace: the first AUTH_FAIL sets the flag and extends the login; if the repeated
                // call also returns AUTH_FAIL, the flag is already true and the view gets the
                // log-in-again error.
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                 // The extension uses the profile currently stored in global state, not the
                 // credentials passed to request().
                 UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id()));
            } else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.LAST_TRANSACTION);
                view.onInvalidResponse(RequestType.LAST_TRANSACTION,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
                // The server message goes to onInvalidResponse first, and then the view is sent to
                // the rewards list.
                view.navigateToMyRewards();
            } else{
                view.dismissProgress(RequestType.LAST_TRANSACTION);
                view.onServerNetworkIssue(RequestType.LAST_TRANSACTION,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        }else {
            view.dismissProgress(RequestType.LAST_TRANSACTION);
            view.onServerNetworkIssue(RequestType.LAST_TRANSACTION,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed even when no call is pending, and any pending call is cancelled.
        view.dismissProgress(RequestType.LAST_TRANSACTION);
        if(call!=null)
            call.cancel();
    }

    @Override
    public void request(AuthCredentials authRequest) {
        this.authRequest = authRequest;
        // Reset on each request, so every new lookup may extend the login once.
        loginExtended = false;
        view.showProgress(RequestType.LAST_TRANSACTION);
        // A new client, Retrofit instance and service are built for every request.
        OkHttpClient client = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.lastTransaction(authRequest);
        call.enqueue(this);
    }
}
