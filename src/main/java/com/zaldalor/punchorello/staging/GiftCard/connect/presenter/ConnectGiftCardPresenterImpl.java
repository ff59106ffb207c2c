/*
 * Sends a connect-gift-card request through Retrofit and turns the reply into calls on the view.
 * connectToAGiftCard stores the request and the built ApiService, then enqueues the call with this
 * class as its callback. An "AUTH_FAIL" status triggers one login extension, and its success
 * handler resends the stored request with the same service; a second "AUTH_FAIL" ends in
 * onExtendLoginFailure. The call field holds the latest enqueued call so that onScreenPause can
 * cancel it.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardRequest;
import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardResponse;
import com.zaldalor.punchorello.staging.GiftCard.connect.GiftCardConnectView;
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

public class ConnectGiftCardPresenterImpl implements ConnectGiftCardPresenter, Callback<GiftCardResponse>, ExtendLoginListener{

    //call object
    private Call<GiftCardResponse> call;

    //view object
    private GiftCardConnectView view;

    //api object
    private ApiService api;

    //request object
    private GiftCardRequest request;
    /**
     * Set once an extension has been tried for the current request, so a repeated AUTH_FAIL
     * reports failure instead of extending again; each connectToAGiftCard resets it.
     */
    private boolean loginExtended;

    public ConnectGiftCardPresenterImpl(GiftCardConnectView view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
        //cancel call if available
        if(call != null){
            // Retrofit reports a cancelled call through onFailure, so the view still receives
            // onServerNetworkIssue after this.
            call.cancel();
        }
    }

    @Override
    public void onFailure(Call<GiftCardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.CONNECT_TO_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<GiftCardResponse> call, Response<GiftCardResponse> response) {
        // isSuccessful only means an HTTP 2xx code; the body's status string, compared ignoring
        // case, decides the outcome.
        if(response.isSuccessful()){
            view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.connectToAGiftCardSuccess(response.body(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                // The progress dialog stays shown on this path while the login is extended and the
                // request is resent.
                loginExtended = true;
                ExtendLoginContract presenter = new ExtendLoginPresenter(this);
                GlobalState globalStateInstance = GlobalState.G;
                // The auth key and contact id for the extension come from the user profile JSON
                // held in GlobalState.
                UserProfile contact = new Gson().fromJson(globalStateInstance.getValidUserInfo(), UserProfile.class);
                presenter.extendLogin(new ExtendLoginRequest(contact.getAuth_key(), contact.getContact_id()));
            }
            else{
                view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
                view.onInvalidResponse(RequestType.CONNECT_TO_GIFT_CARD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        }
        else{
            view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.CONNECT_TO_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.CONNECT_TO_GIFT_CARD, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Depends on api and request having been set by connectToAGiftCard; reassigning call makes
        // onScreenPause cancel the retry rather than the finished first call.
        call = api.connectToAGiftCard(request);
        call.enqueue(this);
    }

    @Override
    public void connectToAGiftCard(GiftCardRequest request) {
        this.request = request;
        // Each new submission gets its own single login-extension attempt.
        loginExtended = false;

        //showing progress dialog
        view.showProgress(RequestType.CONNECT_TO_GIFT_CARD);

        //creating objects
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        api = retrofit.create(ApiService.class);

        //adding callback
        call = api.connectToAGiftCard(request);
        call.enqueue(this);
    }
}
