/*
 * Extends a login by posting an ExtendLoginRequest and telling its listener whether it worked.
 * extendLogin builds a fresh client and ApiService and enqueues the call with this object as
 * callback. Every result collapses to two outcomes: success only for an HTTP success whose status
 * is "OK", and failure for everything else, including transport errors.
 * FeedbackRewardStoresPresenter uses it for its single retry after AUTH_FAIL.
 */
package com.zaldalor.punchorello.staging.login.presenter;

import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginResponse;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExtendLoginPresenter implements ExtendLoginContract, Callback<ExtendLoginResponse> {
    Call<ExtendLoginResponse> call;
    private ExtendLoginListener listener;

    public ExtendLoginPresenter(ExtendLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void extendLogin(ExtendLoginRequest extendLoginRequest) {
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        ApiService apiService = retrofit.create(ApiService.class);
        call = apiService.extendLogin(extendLoginRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<ExtendLoginResponse> call, Throwable t) {
        listener.onExtendLoginFailure();
    }

    @Override
    public void onResponse(Call<ExtendLoginResponse> call, Response<ExtendLoginResponse> response) {
        if (response.isSuccessful()) {
            // The comparison is case-sensitive, so "ok" counts as failure, unlike the
            // case-insensitive checks in FeedbackRewardStoresPresenter.
            if (response.body().getStatus().equals("OK")) {
                listener.onExtendLoginSuccess();
            } else {
                listener.onExtendLoginFailure();
            }
        } else {
            listener.onExtendLoginFailure();
        }
    }

    @Override
    public void onScreenPause() {
    }
}
