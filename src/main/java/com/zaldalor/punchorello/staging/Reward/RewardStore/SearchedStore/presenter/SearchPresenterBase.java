/*
 * Runs a store search. request shows progress, builds a new HTTP client and ApiService, asks the
 * subclass for the Call, keeps it and enqueues it with this object as the callback. Retrofit then
 * calls onResponse or onFailure; each first dismisses progress and then routes to exactly one view
 * method. onScreenPause dismisses progress and cancels the last call kept.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.presenter;

import android.content.Context;

import app.progress.ScreenPauseListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRewardStoreRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchedStoreResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view.StoreSearchResultView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a store search and hands the stores, or the error, to the view. Subclasses pick the
 * server path and the request type.
 */
public abstract class SearchPresenterBase implements ScreenPauseListener, Callback<SearchedStoreResponse> {
    private StoreSearchResultView view;
    /**
     * Only the latest call is kept: a second request before the first returns replaces it, and
     * onScreenPause then cancels only the newer one.
     */
    private Call<SearchedStoreResponse> call;

    public SearchPresenterBase(Context context, StoreSearchResultView view) {
        this.view = view;
    }

    abstract RequestType getRequestType();

    abstract Call<SearchedStoreResponse> createCall(ApiService apiService, SearchRewardStoreRequest searchRewardStoreRequest);

    public void request(SearchRewardStoreRequest searchRewardStoreRequest) {
        view.showProgress(getRequestType());
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        ApiService apiService = new RetrofitFactory().build(okHttpClient).create(ApiService.class);
        call = createCall(apiService, searchRewardStoreRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SearchedStoreResponse> call, Response<SearchedStoreResponse> response) {
        view.dismissProgress(getRequestType());
        // isSuccessful covers HTTP 200 to 299; any other code gets the generic server/network
        // message, and the body is not read.
        if (response.isSuccessful()) {
            // The body and its status are read without null checks, so a 2xx reply must carry a
            // body that has a status.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                // FAIL means no store matched the search; the view shows the server's message.
                view.onNoRewardStore(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Any status other than OK or FAIL counts as an invalid response, and the server's
                // message is passed on.
                view.onInvalidResponse(getRequestType(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.onServerNetworkIssue(getRequestType(), new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SearchedStoreResponse> call, Throwable t) {
        view.dismissProgress(getRequestType());
        view.onServerNetworkIssue(getRequestType(), new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(getRequestType());
        // call stays null until request has run.
        if (call != null) {
            call.cancel();
        }
    }
}
