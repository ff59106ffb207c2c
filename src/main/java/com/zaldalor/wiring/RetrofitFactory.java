package com.zaldalor.wiring;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class RetrofitFactory {

    public Retrofit build(OkHttpClient client) {

        // Observable calls subscribe on the io scheduler, so network work leaves the caller's
        // thread. Results arrive there too unless observeOn is used.
        CallAdapter.Factory rxAdapter =
                RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

        // Relative ApiService paths resolve under this URL only while it ends in a slash. The
        // service.url setting points it, and JsonServiceClient.baseUrl, at another server.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(System.getProperty("service.url", "https://loyalty-api.example/Services/1.0.0.3/service.svc/json/"))
                .addCallAdapterFactory(rxAdapter)
                .addConverterFactory(GsonConverterFactory.create());
        return retrofitBuilder.client(client).build();
    }
}
