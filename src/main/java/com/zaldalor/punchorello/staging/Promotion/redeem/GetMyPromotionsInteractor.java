/*
 * Fetches the user's promotions page for a FilterPageRequest and delivers the list or an error to
 * a MyPromotionsView. postDataToGetMyPromotions stores the request, clears the retry flag, shows
 * progress, builds a fresh Retrofit service and enqueues the call with this object as callback. An
 * AUTH_FAIL status triggers one login extension through ExtendLoginPresenter. After that,
 * onExtendLoginSuccess resends the stored request, or onExtendLoginFailure asks the user to log in
 * again. Because those callbacks reuse the stored request and service, postDataToGetMyPromotions
 * must have run first.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.settings.FilterPageRequest;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.callbacks.MyPromotionsView;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.GetMyPromotionResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetMyPromotionsInteractor implements GetMyPromotionsPresenter, Callback<GetMyPromotionResponse>, ExtendLoginListener {
    private MyPromotionsView view;
    private Call<GetMyPromotionResponse> call;
    private ApiService apiService;
    private FilterPageRequest request;
    /**
     * True once a login extension has been tried for the current request. A second AUTH_FAIL while
     * it is true ends the flow instead of extending again.
     */
    private boolean loginExtended;

    public GetMyPromotionsInteractor(MyPromotionsView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
        view.onServerNetworkIssue(RequestType.GET_MY_PROMOTIONS, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.getMyPromotions(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<GetMyPromotionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
        view.onServerNetworkIssue(RequestType.GET_MY_PROMOTIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<GetMyPromotionResponse> call, Response<GetMyPromotionResponse> response) {
        if (response.isSuccessful()) {
            // Status matching ignores case. Any value other than OK, AUTH_FAIL or FAIL falls
            // through to onInvalidResponse with the body's message and status.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                view.onGetMyPromotionsSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Example: the first AUTH_FAIL sets the flag and extends the login. If the resend
                // also answers AUTH_FAIL, this check sends the user to log in again.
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
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                // A FAIL with an empty list is treated as "no promotions" rather than an error.
                // Data of size 0 calls onNoPromotion, while a null or non-empty list goes to
                // onInvalidResponse.
                if (response.body().getData() != null) {
                    if (response.body().getData().size() == 0) {
                        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                        view.onNoPromotion(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                    } else {
                        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                        view.onInvalidResponse(RequestType.GET_MY_PROMOTIONS, new ErrorInfo(response.body().getMessage(), response.body().getMessage()));

                    }
                } else {
                    view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                    view.onInvalidResponse(RequestType.GET_MY_PROMOTIONS, new ErrorInfo(response.body().getMessage(), response.body().getMessage()));

                }
            } else {
                view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                view.onInvalidResponse(RequestType.GET_MY_PROMOTIONS, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
            view.onServerNetworkIssue(RequestType.GET_MY_PROMOTIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // Hides progress and cancels any pending call. The call is null if no request was ever
        // sent.
        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
        if (call != null)
            this.call.cancel();
    }

    @Override
    public void postDataToGetMyPromotions(FilterPageRequest request) {
        this.request = request;
        loginExtended = false;
        // Progress is shown before enqueueing so that each branch of onResponse and onFailure can
        // dismiss it.
        view.showProgress(RequestType.GET_MY_PROMOTIONS);
        OkHttpClientFactory httpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = httpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getMyPromotions(request);
        call.enqueue(this);
    }

}
