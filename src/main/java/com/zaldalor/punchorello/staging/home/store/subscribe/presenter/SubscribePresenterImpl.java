/*
 * Sends a subscribe call and reports its outcome to a SubscribeSuccessCallback. request shows
 * SUBSCRIBE progress, builds a new OkHttp client and ApiService, then stores and enqueues the call
 * with this object as the Retrofit callback. onResponse or onFailure dismisses progress before
 * reporting success, an invalid response or a server/network issue. onScreenPause dismisses
 * progress and cancels the stored call.
 */
package com.zaldalor.punchorello.staging.home.store.subscribe.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationRequest;
import com.zaldalor.punchorello.staging.home.store.subscribe.model.SubscribeResponse;
import com.zaldalor.punchorello.staging.subscription.callback.SubscribeSuccessCallback;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribePresenterImpl implements SubscribePresenter, Callback<SubscribeResponse> {

    private SubscribeSuccessCallback view;
    /**
     * Held so onScreenPause can cancel the in-flight subscribe call; null before the first
     * request.
     */
    Call<SubscribeResponse> call;
    private ApiService apiService;

    public SubscribePresenterImpl(SubscribeSuccessCallback view){
        this.view=view;
    }

    @Override
    public void onFailure(Call<SubscribeResponse> call, Throwable t) {

        view.dismissProgress(RequestType.SUBSCRIBE);
        view.onServerNetworkIssue(RequestType.SUBSCRIBE,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<SubscribeResponse> call, Response<SubscribeResponse> response) {

        // A 2xx reply is then split by its status text, compared ignoring case: OK reports success
        // and FAIL reports an invalid response, both carrying the server message.
        if(response.isSuccessful()){

            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.SUBSCRIBE);
                view.onSubscribeSuccess(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.SUBSCRIBE);
                view.onInvalidResponse(RequestType.SUBSCRIBE,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }else{
                // Any other status value falls back to the fixed network-issue text.
                view.dismissProgress(RequestType.SUBSCRIBE);
                view.onServerNetworkIssue(RequestType.SUBSCRIBE,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }

        }else{
            view.dismissProgress(RequestType.SUBSCRIBE);
            view.onServerNetworkIssue(RequestType.SUBSCRIBE,new ErrorInfo("Server/Network Issue","Server/Network Issue"));

        }

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SUBSCRIBE);
        if(call!=null){
            call.cancel();
        }
    }


    @Override
    public void request(PreferredLocationRequest request) {

        view.showProgress(RequestType.SUBSCRIBE);

        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();


        apiService = new RetrofitFactory().build(okHttpClient).create(ApiService.class);
        // The preferred-location body is reused as the subscribe payload, so the same auth_key,
        // contact_id and store_id keys are sent.
        call = apiService.subscribe(request);

        call.enqueue(this);
    }

}
