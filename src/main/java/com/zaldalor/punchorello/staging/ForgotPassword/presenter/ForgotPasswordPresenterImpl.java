/*
 * Sends a forgot password request through Retrofit and turns the asynchronous reply into view
 * callbacks. request shows progress, builds the service and enqueues the call with this object as
 * its callback. onResponse and onFailure then dismiss progress before reporting success, an
 * invalid response or a server or network issue. The last enqueued call is kept so onScreenPause
 * can cancel it.
 */
package com.zaldalor.punchorello.staging.ForgotPassword.presenter;

import app.rewards.model.ErrorInfo;
import app.request2.RequestType;

import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordRequest;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordResponse;
import com.zaldalor.punchorello.staging.ForgotPassword.view.ForgotPasswordView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * besic implimention of {@link ForgotPasswordPresenter}
 */

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter , Callback<ForgotPasswordResponse>{
    private ForgotPasswordView view;
    /**
     * Holds the most recent call; each request overwrites it, so onScreenPause cancels only the
     * latest one.
     */
    Call<ForgotPasswordResponse> call;

    public ForgotPasswordPresenterImpl(ForgotPasswordView view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {view.dismissProgress(RequestType.FORGOT_PASSWORD);
        view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ErrorInfo("Server/Network Issue","Server/Network Issue"));

    }

    @Override
    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
        // Status decides the outcome only for HTTP 2xx replies. OK, in any letter case, goes to
        // onForgotPasswordSuccess and FAIL goes to onInvalidResponse, both with the server's
        // message. Any other status, like every non-2xx reply, becomes the generic server or
        // network issue.
        if (response.isSuccessful()){
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.FORGOT_PASSWORD);
                view.onForgotPasswordSuccess(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.FORGOT_PASSWORD);
                view.onInvalidResponse(RequestType.FORGOT_PASSWORD, new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }else {
                view.dismissProgress(RequestType.FORGOT_PASSWORD);
                view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        }else {
            view.dismissProgress(RequestType.FORGOT_PASSWORD);
            view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ErrorInfo("Server/Network Issue","Server/Network Issue"));

        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.FORGOT_PASSWORD);
        // Null until request runs. Retrofit reports a cancelled call through onFailure, so the
        // view still receives onServerNetworkIssue after this cancel.
        if(call!=null){
            call.cancel();
        }
    }


    @Override
    public void request(ForgotPasswordRequest request) {
        view.showProgress(RequestType.FORGOT_PASSWORD);
        // A fresh client and service are built for every request.
        OkHttpClient client = new OkHttpClientFactory().build();
        ApiService apiService = new RetrofitFactory().build(client).create(ApiService.class);
        call = apiService.forgotPassword(request);
        call.enqueue(this);
    }
}
