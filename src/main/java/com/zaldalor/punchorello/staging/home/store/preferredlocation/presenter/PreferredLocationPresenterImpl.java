/*
 * Sends the set-preferred-location call and routes its outcome to a PreferredLocationView. request
 * shows progress, builds a fresh OkHttp client and Retrofit ApiService, stores the Call and
 * enqueues it with this object as callback, so Retrofit later invokes onResponse or onFailure.
 * Each outcome dismisses the SET_PREFERRED_LOCATION progress before reporting success, an invalid
 * response or a server/network issue. onScreenPause dismisses progress and cancels the stored call
 * if one exists.
 */
package com.zaldalor.punchorello.staging.home.store.preferredlocation.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationRequest;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationResponse;
import com.zaldalor.punchorello.staging.home.store.preferredlocation.view.PreferredLocationView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferredLocationPresenterImpl implements PreferredLocationPresenter, Callback<PreferredLocationResponse> {

    private PreferredLocationView view;
    /**
     * Last enqueued call; it stays null until request runs, so onScreenPause checks it before
     * cancelling.
     */
    Call<PreferredLocationResponse> call;
    private ApiService apiService;

    public PreferredLocationPresenterImpl(PreferredLocationView view){
        this.view=view;
    }
    /**
     * A transport-level failure, including a call cancelled by onScreenPause, is shown with the
     * same fixed text as a non-2xx reply.
     */
    @Override
    public void onFailure(Call<PreferredLocationResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
        view.onServerNetworkIssue(RequestType.SET_PREFERRED_LOCATION,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }
    @Override
    public void onResponse(Call<PreferredLocationResponse> call, Response<PreferredLocationResponse> response) {
        // Status is compared ignoring case: "OK" or "ok" reports success with the server message,
        // "FAIL" an invalid response, and anything else a generic issue.
        if(response.isSuccessful()){

            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
                view.onPreferredLocationSuccess(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
                view.onInvalidResponse(RequestType.SET_PREFERRED_LOCATION,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }else{
                view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
                view.onServerNetworkIssue(RequestType.SET_PREFERRED_LOCATION,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }

        }else{

            // Non-2xx HTTP codes are not parsed; the view gets the fixed error text.
            view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
            view.onServerNetworkIssue(RequestType.SET_PREFERRED_LOCATION,new ErrorInfo("Server/Network Issue","Server/Network Issue"));

        }


    }


    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
        if(call!=null){
            call.cancel();
        }
    }

    /**
     * A new client and ApiService are built on every call; repeating request replaces the stored
     * call, so onScreenPause cancels only the latest one.
     */
    public void request(PreferredLocationRequest request) {

        view.showProgress(RequestType.SET_PREFERRED_LOCATION);

        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();


        apiService = new RetrofitFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.setPreferredLocation(request);

        call.enqueue(this);
    }



}
