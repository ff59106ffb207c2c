/*
 * Sends the set-default-gift-card request with Retrofit and turns the reply into calls on the
 * screen's DefaultGiftCardView. setDefaultGiftCard stores the request, shows progress and enqueues
 * a call whose result arrives in onResponse or onFailure. An AUTH_FAIL status starts a login
 * extension through ExtendLoginPresenter, and its success re-sends the stored request on the same
 * ApiService. The loginExtended flag allows one such retry per request. The Observer methods apply
 * the same status handling to a response that arrives through Rx.
 */
package com.zaldalor.punchorello.staging.GiftCard.setdefault.interactor;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.GiftCard.defaultcard.DefaultGiftCardView;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.request.SetDefaultGiftCardRequest;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.request.SetDefaultGiftCardResponse;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import rx.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.request2.RequestType;

public class SetDefaultGiftCardInteractor implements SetDefaultGiftCardUseCase, Callback<SetDefaultGiftCardResponse>, ExtendLoginListener, Observer<SetDefaultGiftCardResponse> {
    private DefaultGiftCardView view;
    /**
     * Kept so that onExtendLoginSuccess can re-send the same request after the login is extended.
     */
    private SetDefaultGiftCardRequest request;
    private ApiService api;
    /**
     * Holds the latest enqueued call so that onScreenPause can cancel it.
     */
    Call<SetDefaultGiftCardResponse> call;
    /**
     * Cleared by each setDefaultGiftCard and set on the first AUTH_FAIL, so a second AUTH_FAIL for
     * the same request ends the attempt instead of extending the login again.
     */
    private boolean loginExtended;

    public SetDefaultGiftCardInteractor(DefaultGiftCardView view)
    {
        this.view = view;
    }


    @Override
    public void setDefaultGiftCard(SetDefaultGiftCardRequest setDefaultGiftCardRequest) {

        this.request = setDefaultGiftCardRequest;
        loginExtended = false;
        view.showProgress(RequestType.SET_DEFAULT_GIFT_CARD);

        OkHttpClient client = new OkHttpClientFactory().build();

        // Stored in a field because onExtendLoginSuccess builds its retry call from this same
        // ApiService.
        api = new RetrofitFactory().build(client).create(ApiService.class);
        api.setDefaultGiftCard(setDefaultGiftCardRequest);

        call = api.setDefaultGiftCard(setDefaultGiftCardRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SetDefaultGiftCardResponse> call, Response<SetDefaultGiftCardResponse> response) {

        // Only 2xx replies reach the status check. Status is compared case-insensitively, so "ok"
        // also counts as success.
        if(response.isSuccessful()) {

            if(response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

                view.setDefaultGiftCardSuccess(response.body());
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL"))
            {
                if(loginExtended)
                {
                    onExtendLoginFailure();
                    return;
                }
                // Progress is left showing while the login extension runs, and the retry or
                // onExtendLoginFailure dismisses it later.
                loginExtended = true;
                ExtendLoginContract presenter = new ExtendLoginPresenter(this);
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                presenter.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));

            }
            else
            {
                view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

                // Any other status is passed on with the server's own message and status text,
                // which the fragment shows as a toast.
                view.onInvalidResponse(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            }

        }
        else
        {
            view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

            // A non-2xx reply carries no usable body, so it is reported with an empty message and
            // code, the same as a transport failure.
            view.onServerNetworkIssue(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo("", ""));
        }
    }

    @Override
    public void onFailure(Call<SetDefaultGiftCardResponse> call, Throwable t) {
        // Runs for transport errors and also for a call cancelled by onScreenPause.
        view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

        view.onServerNetworkIssue(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo("", ""));
    }


    @Override
    public void onScreenPause() {
        if (call != null)
            call.cancel();
    }

    @Override
    public void onNext(SetDefaultGiftCardResponse setDefaultGiftCardResponse) {
        // Applies the same OK, AUTH_FAIL or other status split as onResponse to a response
        // delivered through Rx.
        if(setDefaultGiftCardResponse.getStatus().equalsIgnoreCase("OK")) {
            view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

            view.setDefaultGiftCardSuccess(setDefaultGiftCardResponse);
        }
    else if(setDefaultGiftCardResponse.getStatus().equalsIgnoreCase("AUTH_FAIL"))
    {
        ExtendLoginContract presenter = new ExtendLoginPresenter(this);
        UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
        presenter.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));

    }
    else
    {
        view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

        view.onInvalidResponse(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo(setDefaultGiftCardResponse.getMessage(), setDefaultGiftCardResponse.getStatus()));

    }

    }

    /**
     * Left empty because onNext already dismisses progress on its terminal branches.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onExtendLoginSuccess() {
        // A Retrofit Call can be enqueued only once, so a new one is created. Another AUTH_FAIL
        // ends in onExtendLoginFailure.
        call = api.setDefaultGiftCard(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
        // Sends a fixed re-login message as both message and code, and it goes through the
        // network-issue callback so the screen shows it as a toast.
        view.onServerNetworkIssue(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo("Please Logout and login again","Please Logout and login again"));

    }
}
