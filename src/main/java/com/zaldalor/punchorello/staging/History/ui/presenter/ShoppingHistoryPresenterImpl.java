/*
 * Fetches shopping history and reports the outcome to a ShoppingHistoryView, with the same
 * request, retry and pause flow as the reward history presenter but its own request type.
 * onRequest shows progress, builds a new ApiService and enqueues the call with this object as
 * callback. onResponse splits replies into OK, AUTH_FAIL, FAIL, other statuses and non-2xx codes,
 * and every branch except a first AUTH_FAIL dismisses progress. That first AUTH_FAIL starts one
 * login extension, whose success re-sends the saved request through the same apiService. The
 * loginExtended flag, reset by each onRequest, prevents a second attempt.
 */
package com.zaldalor.punchorello.staging.History.ui.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryRequest;
import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryResponse;
import com.zaldalor.punchorello.staging.History.ui.view.ShoppingHistoryView;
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

public class ShoppingHistoryPresenterImpl implements ShoppingHistoryPresenter, Callback<ShoppingHistoryResponse>, ExtendLoginListener {

    private ShoppingHistoryView view;
    /**
     * Most recent enqueued call, replaced on each send; onScreenPause cancels whichever one is
     * current.
     */
    Call<ShoppingHistoryResponse> call;
    /**
     * Kept for the resend after a successful login extension.
     */
    private ShoppingHistoryRequest request;
    /**
     * Set before the first extension attempt; an AUTH_FAIL that arrives while it is true ends the
     * flow in onExtendLoginFailure.
     */
    private boolean loginExtended;
    /**
     * Assigned in onRequest and reused by onExtendLoginSuccess, which therefore needs onRequest to
     * have run first.
     */
    ApiService apiService;

    public ShoppingHistoryPresenterImpl(ShoppingHistoryView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.SHOPPING_HISTORY);
        view.onServerNetworkIssue(RequestType.SHOPPING_HISTORY, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // The flag stays true, so a second AUTH_FAIL on this retry goes to onExtendLoginFailure
        // rather than into another extension.
        call = apiService.getShoppingHistory(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<ShoppingHistoryResponse> call, Throwable t) {
        // Reached on transport errors and on cancellation by onScreenPause; both report empty
        // error text.
        view.dismissProgress(RequestType.SHOPPING_HISTORY);
        view.onServerNetworkIssue(RequestType.SHOPPING_HISTORY, new ErrorInfo("", ""));
    }

    @Override
    public void onRequest(ShoppingHistoryRequest shoppingHistoryRequest) {

        this.request = shoppingHistoryRequest;
        // Cleared so each new request may try one login extension.
        loginExtended = false;

        view.showProgress(RequestType.SHOPPING_HISTORY);
        // A fresh OkHttp client, Retrofit instance and ApiService are built for every request.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getShoppingHistory(shoppingHistoryRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ShoppingHistoryResponse> call, Response<ShoppingHistoryResponse> response) {

        // Non-2xx codes go to the final else, whatever the body holds.
        if (response.isSuccessful()) {
            // Status checks ignore case, so Ok matches OK and auth_fail matches AUTH_FAIL.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.SHOPPING_HISTORY);
                view.onShoppingHistorySuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // This presenter is the extension's listener; progress stays shown until one of
                // its callbacks runs.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // Extension credentials are read from the stored user profile JSON in GlobalState,
                // not from the history request.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id());
                extendLoginContract.extendLogin(extendLoginRequest);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.SHOPPING_HISTORY);
                view.onShoppingHistoryFinished(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.dismissProgress(RequestType.SHOPPING_HISTORY);
                view.onInvalidResponse(RequestType.SHOPPING_HISTORY, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.SHOPPING_HISTORY);
            view.onServerNetworkIssue(RequestType.SHOPPING_HISTORY, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // Only the history call is cancelled; a login extension already under way still calls back
        // into this object.
        view.dismissProgress(RequestType.SHOPPING_HISTORY);
        if (call != null)
            call.cancel();
    }
}
