/*
 * Posts a TokenRequest to the registerFirebase endpoint asynchronously and reports the outcome to
 * a FirebaseTokenListener. registerToken builds a fresh OkHttp client and Retrofit service on
 * every call and enqueues the request with this object as the callback. onResponse or onFailure
 * later routes the result to the listener, and every error is tagged with
 * RequestType.GET_MY_NOTIFICATIONS.
 */
package com.zaldalor.punchorello.staging.FCM.registrar;

import app.rewards.model.ErrorInfo;
import app.request2.RequestType;

import com.zaldalor.punchorello.staging.FCM.listener.FirebaseTokenListener;
import com.zaldalor.punchorello.staging.FCM.model.NotificationsResponse;
import com.zaldalor.punchorello.staging.FCM.model.TokenRequest;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FirebaseTokenRegistrar implements TokenRegistrar, Callback<NotificationsResponse>
{

    private FirebaseTokenListener listener;
    ApiService             apiService;
    Call<NotificationsResponse> call;
    private TokenRequest request;

    public FirebaseTokenRegistrar(FirebaseTokenListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<NotificationsResponse> call, Throwable t) {
        // Transport failures such as no connection or a timeout are reported the same way as a
        // non-2xx reply.
        listener.onServerNetworkIssue(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response)
    {
        if (response.isSuccessful())
        {
            // For a 2xx reply, status OK with non-empty data counts as success, OK with empty data
            // as failure, and FAIL as an invalid response; any other status fires no callback, and
            // status is compared ignoring case.
            if (response.body().getStatus().equalsIgnoreCase("OK")
                    && !response.body().getData().isEmpty())
            {
                listener.onFirebaseSuccess(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            } else if (response.body().getStatus().equalsIgnoreCase("OK")
                    && response.body().getData().isEmpty())
            {
                listener.onFirebaseFailure(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            } else if (response.body().getStatus().equalsIgnoreCase("FAIL"))
            {
                listener.onInvalidResponse(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else
        {
            listener.onServerNetworkIssue(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause()
    {

    }

    @Override
    public void registerToken(TokenRequest tRequest)
    {
        request = tRequest;
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = clientFactory.build();

        RetrofitFactory factory = new RetrofitFactory();
        Retrofit retrofit = factory.build(httpClient);
        apiService = retrofit.create(ApiService.class);
        // The call is kept in a field, and a second registerToken replaces that reference with the
        // new call.
        call = apiService.registerFirebase(request);
        call.enqueue(this);
    }
}
