/*
 * Sends an add-to-my-promotion request and reports the result to an AddToMyPromotionView, renewing
 * an expired session once along the way. request stores the request, clears the retry flag, builds
 * the Retrofit service and enqueues the call with this object as callback. If the server answers
 * AUTH_FAIL, the interactor asks ExtendLoginPresenter to extend the login. Through the
 * ExtendLoginListener callbacks it then either resends the stored request or reports that the user
 * must log in again. The request, service and call fields are shared between these callbacks, so
 * request must run before any of them.
 */
package com.zaldalor.punchorello.staging.Promotion.add.service;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.add.request.AddToMyPromotionRequest;
import com.zaldalor.punchorello.staging.Promotion.add.request.AddToMyPromotionResponse;
import com.zaldalor.punchorello.staging.Promotion.add.view.AddToMyPromotionView;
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

public class AddToMyPromotionInteractor implements AddToMyPromotionPresenter, Callback<AddToMyPromotionResponse>, ExtendLoginListener {
    private AddToMyPromotionView view;
    private Call<AddToMyPromotionResponse> call;
    ApiService apiService;
    private AddToMyPromotionRequest request;
    /**
     * Set on the first AUTH_FAIL of a request and cleared by request, so at most one login
     * extension is attempted per request.
     */
    private boolean loginExtended;

    public AddToMyPromotionInteractor(AddToMyPromotionView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
        view.onServerNetworkIssue(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.addToMyPromotion(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<AddToMyPromotionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
        view.onServerNetworkIssue(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<AddToMyPromotionResponse> call, Response<AddToMyPromotionResponse> response) {
        // Progress is dismissed before the status is examined, so each branch below starts with it
        // hidden. A status other than OK, AUTH_FAIL or FAIL is reported as a server or network
        // issue.
        if (response.isSuccessful()) {
            view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onAddToMyPromotionSuccess(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Example: the first AUTH_FAIL sets the flag and extends the login. If the resent
                // request answers AUTH_FAIL again, the flag is already true and the flow stops
                // here.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: extend the login, the request is sent again in onExtendLoginSuccess
                ExtendLoginContract contract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The stored user profile JSON supplies the auth key and contact id needed for the
                // extension request.
                UserProfile profile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                String authkey = profile.getAuth_key();
                String contactId = profile.getContact_id();
                contract.extendLogin(new ExtendLoginRequest(authkey, contactId));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
                view.onServerNetworkIssue(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
            view.onServerNetworkIssue(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }


    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
        if (call != null)
            this.call.cancel();
    }

    @Override
    public void request(AddToMyPromotionRequest request) {
        view.showProgress(RequestType.ADD_TO_MY_PROMOTION);
        this.request = request;
        loginExtended = false;
        OkHttpClientFactory httpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = httpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.addToMyPromotion(request);
        call.enqueue(this);
    }
}
