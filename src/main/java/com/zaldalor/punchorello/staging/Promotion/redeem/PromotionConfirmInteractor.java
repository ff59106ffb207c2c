/*
 * Submits a PromotionAcceptRequest to confirm a promotion and reports the outcome to a
 * PromotionConfirmView. request stores the accept request, clears the retry flag, shows progress
 * and enqueues the call on a newly built Retrofit service. An AUTH_FAIL reply starts one login
 * extension through ExtendLoginPresenter. onExtendLoginSuccess then resends the stored request,
 * and onExtendLoginFailure tells the user to log in again. These callbacks depend on the request
 * and service stored by request, which must therefore run first.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.settings.PromotionAcceptRequest;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionConfirmView;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.PromotionConfirmResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PromotionConfirmInteractor implements PromotionConfirmPresenter, Callback<PromotionConfirmResponse>, ExtendLoginListener {
    private Call<PromotionConfirmResponse> call;
    private ApiService apiService;
    private PromotionConfirmView view;
    private PromotionAcceptRequest request;
    /**
     * Set on the first AUTH_FAIL and cleared by request, which limits each request to one login
     * extension.
     */
    private boolean loginExtended;

    public PromotionConfirmInteractor(PromotionConfirmView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.PROMOTION_CONFIRM);
        view.onServerNetworkIssue(RequestType.PROMOTION_CONFIRM, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.promotionConfirm(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<PromotionConfirmResponse> call, Throwable t) {
        view.dismissProgress(RequestType.PROMOTION_CONFIRM);
        view.onServerNetworkIssue(RequestType.PROMOTION_CONFIRM, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<PromotionConfirmResponse> call, Response<PromotionConfirmResponse> response) {
        // Progress is dismissed before the status is examined, so the branches below only report
        // the outcome.
        if (response.isSuccessful()) {
            view.dismissProgress(RequestType.PROMOTION_CONFIRM);
            // Statuses are matched ignoring case. OK passes the returned data and an ErrorInfo
            // with message and status. Any status other than OK, FAIL or AUTH_FAIL is reported as
            // a server or network issue.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onPromotionConfirmSuccess(response.body().getData(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.PROMOTION_CONFIRM, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Example: if the resent request also answers AUTH_FAIL, the flag is already set,
                // so the user is told to log in again instead of the login being extended again.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: extend the login, the request is sent again in onExtendLoginSuccess
                ExtendLoginContract contract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The auth key and contact id for the extension come from the stored user profile
                // JSON.
                UserProfile profile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                String authkey = profile.getAuth_key();
                String contactId = profile.getContact_id();
                contract.extendLogin(new ExtendLoginRequest(authkey, contactId));
            } else {
                view.onServerNetworkIssue(RequestType.PROMOTION_CONFIRM, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

            }
        } else {
            view.dismissProgress(RequestType.PROMOTION_CONFIRM);
            view.onServerNetworkIssue(RequestType.PROMOTION_CONFIRM, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // Hides progress and cancels a pending call if one was ever created.
        view.dismissProgress(RequestType.PROMOTION_CONFIRM);
        if (call != null)
            this.call.cancel();

    }

    @Override
    public void request(PromotionAcceptRequest acceptRequest) {
        this.request = acceptRequest;
        loginExtended = false;
        view.showProgress(RequestType.PROMOTION_CONFIRM);
        OkHttpClientFactory httpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = httpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.promotionConfirm(acceptRequest);
        call.enqueue(this);
    }
}
