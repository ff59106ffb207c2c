/*
 * Loads one promotion's details for a NotificationRequest and passes them, with the server message
 * and status, to a PromotionDetailView. requestToGetPromotion stores the request, resets the retry
 * flag, shows progress and enqueues the call on a freshly built Retrofit service. On AUTH_FAIL it
 * extends the login once via ExtendLoginPresenter. The ExtendLoginListener callbacks then resend
 * the stored request or report that the user must log in again. The stored request, service and
 * call fields tie these steps together, so requestToGetPromotion has to be called before any
 * callback.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;
import app.settings.NotificationRequest;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDetailView;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.response.GetPromotionResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetPromotionInteractor implements GetPromotionPresenter, ExtendLoginListener, Callback<GetPromotionResponse> {
    PromotionDetailView view;
    ApiService apiService;
    NotificationRequest request;
    Call<GetPromotionResponse> call;
    /**
     * Guards against repeated extensions. It is set on the first AUTH_FAIL and cleared only by
     * requestToGetPromotion.
     */
    private boolean loginExtended;

    public GetPromotionInteractor(PromotionDetailView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_PROMOTION);
        view.onServerNetworkIssue(RequestType.GET_PROMOTION, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.getPromotion(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<GetPromotionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_PROMOTION);
        view.onServerNetworkIssue(RequestType.GET_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<GetPromotionResponse> call, Response<GetPromotionResponse> response) {
        if (response.isSuccessful()) {
            // Statuses are matched ignoring case. FAIL and any unknown status are both reported
            // through onInvalidResponse with the body's message and status.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GET_PROMOTION);
                // On success the view receives the details together with an ErrorInfo carrying the
                // server's message and OK status.
                view.onGetPromotionSuccess(RequestType.GET_PROMOTION, response.body().getPromotionDetails(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Example: a second AUTH_FAIL after the resend finds the flag set and ends with
                // the log-in-again message.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // Session expired: extend the login, the request is sent again in onExtendLoginSuccess
                ExtendLoginContract contract = new ExtendLoginPresenter(this);
                Gson gson = new Gson();
                // The extension request is built from the auth key and contact id in the stored
                // user profile JSON.
                UserProfile profile = gson.fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                String authkey = profile.getAuth_key();
                String contactId = profile.getContact_id();
                contract.extendLogin(new ExtendLoginRequest(authkey, contactId));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.GET_PROMOTION);
                view.onInvalidResponse(RequestType.GET_PROMOTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            } else {
                view.dismissProgress(RequestType.GET_PROMOTION);
                view.onInvalidResponse(RequestType.GET_PROMOTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            }
        } else {
            view.dismissProgress(RequestType.GET_PROMOTION);
            view.onServerNetworkIssue(RequestType.GET_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // Hides progress and cancels any pending call. The call stays null until a request has
        // been made.
        view.dismissProgress(RequestType.GET_PROMOTION);
        if (call != null)
            call.cancel();
    }

    @Override
    public void requestToGetPromotion(NotificationRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.GET_PROMOTION);
        OkHttpClientFactory httpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = httpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getPromotion(request);
        call.enqueue(this);
    }
}
