/*
 * Sends a gift card balance transfer through Retrofit and reports the outcome to a
 * TransferCallback. requestTransferGiftCardBalance stores the request, builds a fresh ApiService
 * and enqueues the call with this object as its callback. An OK status goes to the success
 * callback with the returned cards. AUTH_FAIL starts one session extension through
 * ExtendLoginPresenter: its success resends the stored request, and its failure tells the user to
 * log in again. Because loginExtended is reset for each new request, a second AUTH_FAIL on the
 * retry ends in failure instead of another extension.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.GiftCard.transfer.request.TransferBalanceRequest;
import com.zaldalor.punchorello.staging.GiftCard.transfer.request.TransferBalanceResponse;
import com.zaldalor.punchorello.staging.GiftCard.transfer.callback.TransferCallback;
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

public class TransferBalancePresenterImpl implements TransferBalancePresenter, Callback<TransferBalanceResponse>, ExtendLoginListener {

    private TransferCallback view;
    private ApiService apiService;
    /**
     * Holds the most recent enqueued call; the retry replaces it, so onScreenPause cancels
     * whichever call is in flight.
     */
    Call<TransferBalanceResponse> call;
    /**
     * Kept so the retry after a session extension resends the same body.
     */
    private TransferBalanceRequest request;
    /**
     * True once this request has tried a session extension.
     */
    private boolean loginExtended;

    @Override
    public void onExtendLoginFailure() {
        // Also reached directly from onResponse when AUTH_FAIL comes back after the retry.
        view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        view.onServerNetworkIssue(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    // session was renewed, retry the pending transfer
    @Override
    public void onExtendLoginSuccess() {
        // Reuses the apiService from the first send; the progress dialog is still showing because
        // the AUTH_FAIL path never dismissed it.
        call = apiService.transferGiftCardBalance(request);
        call.enqueue(this);

    }

    @Override
    public void onFailure(Call<TransferBalanceResponse> call, Throwable t) {
        // Called for transport errors and also for calls cancelled through onScreenPause.
        view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        view.onServerNetworkIssue(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ErrorInfo("", ""));
    }

    @Override
    public void onResponse(Call<TransferBalanceResponse> call, Response<TransferBalanceResponse> response) {
        // isSuccessful means an HTTP 2xx code; the status string in the body, compared ignoring
        // case, then picks the branch.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
                view.onTransGiftCardBalanceSuccess(response.body().getCardList(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // A second AUTH_FAIL for the same request stops here instead of extending again.
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginPresenter = new ExtendLoginPresenter(this);
                // Uses the stored profile's auth key and contact id for the extension request.
                UserProfile p = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                ExtendLoginRequest req = new ExtendLoginRequest(p.getAuth_key(), p.getContact_id());
                extendLoginPresenter.extendLogin(req);
            } else {
                view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
                view.onInvalidResponse(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // Non-2xx HTTP replies get a fixed message instead of the body's.
            view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
            view.onServerNetworkIssue(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        // A cancelled call is then reported through onFailure.
        if (call != null)
            call.cancel();

    }

    public TransferBalancePresenterImpl(TransferCallback view) {
        this.view = view;
    }

    @Override
    public void requestTransferGiftCardBalance(TransferBalanceRequest request) {
        this.request = request;
        // Reset so each new submit gets its own single extension attempt.
        loginExtended = false;
        view.showProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        // A new OkHttp client and Retrofit service are built on every submit.
        OkHttpClient client = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(client).create(ApiService.class);
        call = apiService.transferGiftCardBalance(request);
        call.enqueue(this);
    }
}
