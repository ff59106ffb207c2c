/*
 * Runs the notifications fetch for one view. requestToGetMyNotifications stores the request, shows
 * progress, builds the API service and enqueues the call with this object as its callback.
 * onResponse and onFailure dismiss progress and turn the reply's status into a view call. On
 * AUTH_FAIL, it extends the login once through ExtendLoginPresenter, which calls back
 * onExtendLoginSuccess to resend the stored request or onExtendLoginFailure to report an error.
 * The call, request, service and retry flag are shared fields, so requestToGetMyNotifications must
 * run before any callback uses them.
 */
package com.zaldalor.punchorello.staging.Notification.presenter;

import android.util.Log;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Notification.model.MyNotificationsRequest;
import com.zaldalor.punchorello.staging.Notification.model.MyNotificationsResponse;
import com.zaldalor.punchorello.staging.Notification.view.MyNotificationsView;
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
import retrofit2.Retrofit;

public class MyNotificationsPresenterImpl implements MyNotificationsPresenter ,
        Callback<MyNotificationsResponse>, ExtendLoginListener, Observer<MyNotificationsResponse> {

    /**
     * The call currently in flight; a login retry replaces it, so onScreenPause cancels whichever
     * call is current.
     */
    Call<MyNotificationsResponse> call;

    private MyNotificationsView view;

    private MyNotificationsRequest request;

    /**
     * Set when a login extension starts and cleared by each new request, so a second AUTH_FAIL
     * reports failure instead of extending again.
     */
    private boolean loginExtended;

    /**
     * Built in requestToGetMyNotifications and reused by onExtendLoginSuccess to resend the stored
     * request.
     */
    ApiService apiService;
    public MyNotificationsPresenterImpl(MyNotificationsView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginSuccess() {

        // Resends the saved request; its response returns to onResponse with loginExtended already
        // true.
        call = apiService.getMyNotifications(request);
        call.enqueue(this);

    }

    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        view.onServerNetworkIssue(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));

    }

    @Override
    public void onResponse(Call<MyNotificationsResponse> call, Response<MyNotificationsResponse> response) {
        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        if (response.isSuccessful()) {

            // Statuses are compared ignoring case, and any status other than OK, AUTH_FAIL or FAIL
            // leaves the view with progress dismissed and no further call.
            if (response.body().getStatus().equalsIgnoreCase("OK")  && !response.body().getData().isEmpty())
                view.onGetMyNotificationsSuccess(response.body().getData());
            else if(response.body().getStatus().equalsIgnoreCase("OK")  && response.body().getData().isEmpty()){
                view.noNotificationFound(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                // Marked before extending, so that if the retried call also answers AUTH_FAIL, the
                // branch above reports failure.
                loginExtended = true;
                ExtendLoginContract presenter = new ExtendLoginPresenter(this);
                // The stored user info is parsed from JSON into a UserProfile to supply the auth
                // key and contact id for the extension.
                UserProfile userProfile =
                        new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                presenter.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("FAIL"))
                view.onInvalidResponse(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

        } else {
            // Reached for any non-2xx HTTP status; the body is not read.
            view.onServerNetworkIssue(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }


    }

    @Override
    public void onFailure(Call<MyNotificationsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        view.onServerNetworkIssue(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void requestToGetMyNotifications(MyNotificationsRequest request) {
        this.request = request;
        // Reset for every request, so each new fetch gets one login extension attempt.
        loginExtended = false;
        view.showProgress(RequestType.GET_MY_NOTIFICATIONS);
        // A fresh client, Retrofit instance and service are built on every request.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getMyNotifications(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        // The call stays null until the first request, so a pause before any fetch only dismisses
        // progress.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onCompleted() {
        Log.e("RxAndroid", "success");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxAndroid", "error");
    }

    /**
     * Mirrors the status branches of onResponse for an Rx delivery, but its AUTH_FAIL branch
     * neither checks nor sets loginExtended.
     */
    @Override
    public void onNext(MyNotificationsResponse myNotificationsResponse) {
        Log.e("RxAndroid", "next");
        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        if (myNotificationsResponse.getStatus().equalsIgnoreCase("OK")  && !myNotificationsResponse.getData().isEmpty())
            view.onGetMyNotificationsSuccess(myNotificationsResponse.getData());
        else if(myNotificationsResponse.getStatus().equalsIgnoreCase("OK")  && myNotificationsResponse.getData().isEmpty()){
            view.noNotificationFound(new ErrorInfo(myNotificationsResponse.getMessage(),myNotificationsResponse.getStatus()));
        }
        else if(myNotificationsResponse.getStatus().equalsIgnoreCase("AUTH_FAIL")){
            ExtendLoginContract presenter = new ExtendLoginPresenter(this);
            UserProfile userProfile =
                    new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
            presenter.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));
        }
        else if(myNotificationsResponse.getStatus().equalsIgnoreCase("FAIL"))
            view.onInvalidResponse(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo(myNotificationsResponse.getMessage(), myNotificationsResponse.getStatus()));

    }
}
