/*
 * Fetches a customer's store credit asynchronously and reports the outcome to the view, dismissing
 * progress as soon as any reply or failure arrives. onRequest builds the API service and enqueues
 * the call, and onResponse routes on the status string. On AUTH_FAIL it extends the login once,
 * and onExtendLoginSuccess then resends the saved request through the same service. A second
 * AUTH_FAIL, or a failed extension, ends with a message asking the user to log in again.
 * onScreenPause cancels whichever call is current.
 */
package com.zaldalor.punchorello.staging.storecredit.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.storecredit.model.StoreCreditRequest;
import com.zaldalor.punchorello.staging.storecredit.model.StoreCreditResponse;
import com.zaldalor.punchorello.staging.storecredit.view.StoreCreditView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StoreCreditPresenterImpl implements StoreCreditPresenter, Callback<StoreCreditResponse>, ExtendLoginListener {
    ApiService apiService;
    /**
     * Holds the latest enqueued call and is replaced on each retry, so onScreenPause cancels the
     * one actually in flight.
     */
    Call<StoreCreditResponse> call;
    private StoreCreditView view;
    private StoreCreditRequest request;
    /**
     * This is set once a login extension starts for the current request and is cleared by
     * onRequest. It limits retries to one, so a second AUTH_FAIL ends in the logout message
     * instead of looping.
     */
    private boolean loginExtended;


    public StoreCreditPresenterImpl(StoreCreditView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_STORE_CREDIT);
        view.onServerNetworkIssue(RequestType.GET_STORE_CREDIT, new ErrorInfo("Please Logout and login again","Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Reuses the apiService and request saved by onRequest, which must have run first or
        // apiService is null. The retried reply returns to onResponse with loginExtended already
        // true.
        call=apiService.getStoreLevelCredit(request);

        call.enqueue(this);


    }

    @Override
    public void onFailure(Call<StoreCreditResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_STORE_CREDIT);
        view.onServerNetworkIssue(RequestType.GET_STORE_CREDIT, new ErrorInfo("Server/Network Issue","Server/Network Issue"));

    }

    @Override
    public void onRequest(final StoreCreditRequest request) {
        view.showProgress(RequestType.GET_STORE_CREDIT);
        // Saved so onExtendLoginSuccess can resend the same request after a login extension.
        this.request = request;
        // Clears the one-retry guard for this new request.
        loginExtended = false;

        // A fresh client, Retrofit instance and service are built for every request.
        OkHttpClient client = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getStoreLevelCredit(request);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<StoreCreditResponse> call, Response<StoreCreditResponse> response) {
        // Progress is dismissed before the status is read, including on AUTH_FAIL, where a retry
        // follows.
        view.dismissProgress(RequestType.GET_STORE_CREDIT);
        if (response.isSuccessful()) {
            // Statuses compare without regard to case. OK delivers the data list, AUTH_FAIL starts
            // one login extension, FAIL means no credit, and any other status is shown as a server
            // issue.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onStoreCreditSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {

                    // This is the second AUTH_FAIL for this request, so the extended login did not
                    // help and the user is told to log in again.
                    if (loginExtended) {
                        onExtendLoginFailure();
                        return;
                    }
                    loginExtended = true;
                    // Session expired: extend the login; the request is retried in onExtendLoginSuccess
                    ExtendLoginContract contract = new ExtendLoginPresenter(this);
                    // The stored user info JSON supplies the auth key and contact id for the
                    // extension request.
                    UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                    contract.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(), userProfile.getContact_id()));

            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onNoStoreCredit();
            } else {
                view.onServerNetworkIssue(RequestType.GET_STORE_CREDIT, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        } else {
            // Non-2xx HTTP replies get the same generic error as an unrecognized status.
            view.onServerNetworkIssue(RequestType.GET_STORE_CREDIT, new ErrorInfo("Server/Network Issue","Server/Network Issue"));

        }

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_STORE_CREDIT);
        // This is null before the first onRequest. Cancelling makes Retrofit report to onFailure,
        // which dismisses progress and shows the network error.
        if (call != null)
            call.cancel();

    }
}
