/*
 * Sends a promotion-redeemed-by-client request through Retrofit and turns the reply into
 * RedeemPromotionView callbacks, showing progress at the start and dismissing it on every outcome
 * except a pending login extension. request builds the HTTP client and ApiService and enqueues the
 * call with this object as its callback. An AUTH_FAIL reply triggers one ExtendLoginPresenter
 * attempt using the stored user profile; on success the same stored request is sent again, and a
 * second AUTH_FAIL or a failed extension reports a logout message. onScreenPause dismisses
 * progress and cancels the pending call.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.PromotionStoreRequest;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.callbacks.RedeemPromotionView;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.response.SetPromotionRedeemedByClientResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RedeemPromotionPresenter
        implements PromotionWalletPresenter, ExtendLoginListener, Callback<SetPromotionRedeemedByClientResponse> {
    private RedeemPromotionView view;
    /**
     * Built in request and reused by onExtendLoginSuccess, so request must have run before any
     * login extension completes.
     */
    ApiService apiService;
    Call<SetPromotionRedeemedByClientResponse> call;
    /**
     * Kept so the identical request can be sent again after the login is extended.
     */
    PromotionStoreRequest redeemRequest;
    /**
     * Allows a single login extension per request; request resets it to false.
     */
    private boolean loginExtended;

    public RedeemPromotionPresenter(RedeemPromotionView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
        view.onServerNetworkIssue(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT,new ErrorInfo("Please Logout and login again","Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {

        // A new Call is created because an already executed Retrofit call cannot be enqueued
        // again; its reply comes back to onResponse.
        call = apiService.setPromotionRedeemedByClient(redeemRequest);
        call.enqueue(this);
    }




    @Override
    public void onFailure(Call<SetPromotionRedeemedByClientResponse> call, Throwable t) {

        view.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
        view.onServerNetworkIssue(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT,new ErrorInfo("Server/Network Issue","Server/Network Issue"));

    }


    @Override
    public void onResponse(Call<SetPromotionRedeemedByClientResponse> call, Response<SetPromotionRedeemedByClientResponse> response) {

        // Only a 2xx reply reaches the status check; any other HTTP status is reported as a
        // server/network issue.
        if (response.isSuccessful()){

            if(response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
                view.onSetPromotionRedeemByClientSuccess(response.body());

            }else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){

                // Second AUTH_FAIL within the same request: give up instead of extending again.
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                // Progress is left showing while the login extension runs; the re-sent call's
                // reply dismisses it.
                loginExtended = true;
                ExtendLoginContract extendLoginContract =
                        new ExtendLoginPresenter(this);
                GlobalState globalState = GlobalState.G;
                Gson gson = new Gson();
                // The auth key and contact id for the extension come from the user profile JSON
                // held in GlobalState.
                UserProfile userProfile = gson.fromJson(globalState.getValidUserInfo(),UserProfile.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id());
                extendLoginContract.extendLogin(extendLoginRequest);


            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
                // FAIL hands the server's own message and status to the view as an invalid
                // response; any other status string falls to the network-issue branch below.
                view.onInvalidResponse(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }else{
                view.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
                view.onServerNetworkIssue(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        }else{
            view.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
            view.onServerNetworkIssue(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
        if (call != null){
            call.cancel();
        }
    }
    @Override
    public void request(PromotionStoreRequest redeemRequest) {
        // Storing the request and clearing the flag first lets a later AUTH_FAIL retry this
        // request with exactly one extension.
        this.redeemRequest = redeemRequest;
        loginExtended = false;
        view.showProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT );
        // A fresh OkHttp client, Retrofit instance and ApiService are built on every request.
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient client = clientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(client);
        apiService  = retrofit.create(ApiService.class);
        call = apiService.setPromotionRedeemedByClient(redeemRequest);
        call.enqueue(this);
    }
}
