/*
 * Sends one favorite-reward update and passes its outcome to the view. request() saves the request
 * and its favorite flag, shows progress, builds a new OkHttp client and Retrofit ApiService, and
 * enqueues the call with this object as the callback. onResponse sorts 2xx replies by status into
 * success, server issue or invalid response. Non-2xx replies and onFailure both give a generic
 * network error. onExtendLoginSuccess sends the saved request again through the saved service, so
 * request() must have run first. onScreenPause hides progress and cancels the current call.
 */
package com.zaldalor.punchorello.staging.favreward.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardResponse;
import com.zaldalor.punchorello.staging.favreward.view.SetFavRewardView;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetFavRewardPresenterImpl implements SetFavRewardPresenter, ExtendLoginListener, Callback<SetFavRewardResponse> {

    private SetFavRewardView view;

    private ApiService service;
    private Call<SetFavRewardResponse> call;

    public SetFavRewardPresenterImpl(SetFavRewardView view) {
        this.view = view;
    }

    /**
     * Kept from the request so that onResponse can hand the value that was sent to the view on
     * success.
     */
    private String isFavorite;
    private SetFavRewardRequest request;

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.SET_FAV_REWARD);
        view.onServerNetworkIssue(RequestType.SET_FAV_REWARD, new app.rewards.model.ErrorInfo(
                "Please Logout and login again",
                "Please Logout and login again"
        ));
    }

    @Override
    public void onExtendLoginSuccess() {
        call = service.setFavReward(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<SetFavRewardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SET_FAV_REWARD);
        view.onServerNetworkIssue(RequestType.SET_FAV_REWARD,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

    }

    @Override
    public void onResponse(Call<SetFavRewardResponse> call, Response<SetFavRewardResponse> response) {

        if (response.isSuccessful()) {

            view.dismissProgress(RequestType.SET_FAV_REWARD);

            // Status is compared ignoring case, so "ok" or "Ok" also count as success. Any status
            // other than OK or the server-issue text goes to onInvalidResponse.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onSetFavRewardSuccess(isFavorite, response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("Server/Network Issue")) {
                view.onServerNetworkIssue(RequestType.SET_FAV_REWARD, response.body());

            } else {
                view.onInvalidResponse(RequestType.SET_FAV_REWARD, response.body());
            }

        } else {
            // For a non-2xx reply Retrofit leaves body() null, so the view receives a generic
            // ErrorInfo here.
            view.dismissProgress(RequestType.SET_FAV_REWARD);
            view.onServerNetworkIssue(RequestType.SET_FAV_REWARD,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    // ScreenPauseListener
    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_FAV_REWARD);

        // call stays null until request() or onExtendLoginSuccess runs, so a pause before any
        // request only hides progress.
        if (call != null) {
            // Retrofit reports a cancelled enqueued call through onFailure, which then shows the
            // generic network error.
            call.cancel();
        }
    }

    @Override
    public void request(SetFavRewardRequest request) {
        isFavorite = request.getIs_favorite();
        this.request = request;

        view.showProgress(RequestType.SET_FAV_REWARD);
        // A new client and service are built on each request(); the service is kept so
        // onExtendLoginSuccess can reuse it.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        service = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = service.setFavReward(request);
        call.enqueue(this);
    }
}
