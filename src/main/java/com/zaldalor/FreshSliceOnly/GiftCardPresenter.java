/*
 * Fetches the gift card for a stored page-search request and reports the outcome to a
 * GiftCardView. When the server answers AUTH_FAIL, it renews the login once and retries.
 * getGiftCard builds the Retrofit service and enqueues the call with this presenter as the
 * callback. onResponse and onFailure pass results to the view, and the login renewal reports back
 * through onExtendLoginSuccess or onExtendLoginFailure. getGiftCard must run first, because the
 * retry reuses the service and request it saves.
 */
package com.zaldalor.FreshSliceOnly;

import app.presenter.contract2.GiftCardListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.PageSearchRequest;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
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

public class GiftCardPresenter implements GiftCardListener, Callback<GiftCardResponse>,ExtendLoginListener {
    /**
     * The call in flight; the retry replaces it and onScreenPause cancels it.
     */
    Call<GiftCardResponse> call;
    private GiftCardView view;
    private ApiService apiService;
    private PageSearchRequest giftCardRequest;
    /**
     * Set when the first AUTH_FAIL starts a login renewal, so a second AUTH_FAIL after the retry
     * goes to onExtendLoginFailure instead of renewing again; getGiftCard clears it for each new
     * request.
     */
    private boolean loginExtended;

    public GiftCardPresenter(GiftCardView view) {
        this.view = view;
    }

    @Override
    public void getGiftCard(PageSearchRequest giftcardRequest) {
        this.giftCardRequest = giftcardRequest;
        loginExtended = false;
        view.showProgress(RequestType.GET_GIFT_CARD);
        OkHttpClient client = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getGiftCardForFreshSliceResponse(giftcardRequest);
        call.enqueue(this);
    }
    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.GET_GIFT_CARD, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        {
            // Sends the saved request again through the service built in getGiftCard; the progress
            // shown there stays up, and loginExtended stays true.
            call = apiService.getGiftCardForFreshSliceResponse(giftCardRequest);
            call.enqueue(this);
        }
    }
    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        // A cancelled call makes onFailure see isCanceled and skip the error message.
        if (call != null) call.cancel();
    }

    @Override
    public void onResponse(Call<GiftCardResponse> call, Response<GiftCardResponse> response) {
        if (response.isSuccessful()) {
            // Status strings are compared ignoring case; OK carries the cards under data, and FAIL
            // carries a message that is shown through noResult.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.getGiftCardSuccess(response.body().getCards());
            } else if(response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.noResult(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract contract = new ExtendLoginPresenter(this);
                // The auth key and contact id come from the user profile stored as JSON in
                // GlobalState; this presenter is passed as the listener, so the result comes back
                // to onExtendLoginSuccess or onExtendLoginFailure while progress stays shown.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                contract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            }
        } else {
            // A non-2xx HTTP response is reported as a server or network issue without reading the
            // body.
            view.dismissProgress(RequestType.GET_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.GET_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }
    @Override
    public void onFailure(Call<GiftCardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        // Progress is dismissed either way, but a cancelled call shows no error.
        if (!call.isCanceled()) view.onInvalidResponse(RequestType.GET_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
