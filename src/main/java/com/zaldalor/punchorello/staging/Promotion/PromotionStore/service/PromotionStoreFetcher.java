/*
 * Loads the store list for a promotion and reports it to a PromotionStoreView. onRequest shows
 * progress, builds a fresh HTTP client and Retrofit service, and enqueues the store-list call with
 * this object as its callback. onResponse or onFailure then dismisses progress and hands the
 * outcome to one view method, chosen by the HTTP result and the status string in the body. The
 * pending call is kept in a field so onScreenPause can cancel it.
 */
package com.zaldalor.punchorello.staging.Promotion.PromotionStore.service;

import app.rewards.model.ErrorInfo;
import app.request2.RequestType;

import com.zaldalor.punchorello.staging.Promotion.PromotionStore.model.PromotionStoreRequest;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.model.StoreListResponse;
import com.zaldalor.punchorello.staging.Promotion.PromotionStore.view.PromotionStoreView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PromotionStoreFetcher implements PromotionStorePresenter, Callback<StoreListResponse> {

    PromotionStoreView view;
    ApiService apiService;
    /**
     * Last enqueued call. It is null until onRequest runs, which is why onScreenPause checks it
     * before cancelling.
     */
    Call<StoreListResponse> call;

    public PromotionStoreFetcher(PromotionStoreView view) {
        this.view = view;
    }


    @Override
    public void onFailure(Call<StoreListResponse> call, Throwable t) {
        view.dismissProgress(RequestType.PROMOTION_STORES);
        view.onServerNetworkIssue(RequestType.PROMOTION_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
        // Statuses are compared ignoring case, so "ok" or "Ok" also count as success. Any status
        // other than OK or FAIL goes to onInvalidResponse. A successful HTTP response is expected
        // to carry a body.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.PROMOTION_STORES);
                view.onPromotionStoreSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {

                view.dismissProgress(RequestType.PROMOTION_STORES);
                view.onPromotionStoreFailure(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            } else {
                view.dismissProgress(RequestType.PROMOTION_STORES);
                view.onInvalidResponse(RequestType.PROMOTION_STORES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.PROMOTION_STORES);
            view.onServerNetworkIssue(RequestType.PROMOTION_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    public void onRequest(PromotionStoreRequest request) {
        // Progress is shown before the call is enqueued so that every callback path below can
        // dismiss it.
        view.showProgress(RequestType.PROMOTION_STORES);
        OkHttpClientFactory httpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = httpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getPromotionStores(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.PROMOTION_STORES);
        if (call != null)
            this.call.cancel();
    }

}
