/*
 * Runs the reward history request and reports each outcome to a HistoryCallback view. request()
 * shows progress, builds a fresh Retrofit ApiService and enqueues the call with this object as
 * callback, and onResponse then branches on the body's status. An AUTH_FAIL reply starts a login
 * extension through ExtendLoginPresenter, which reports back through the ExtendLoginListener
 * methods; on success the saved request is re-sent through the same apiService. The loginExtended
 * flag, reset by each request(), allows one extension per request, so a second AUTH_FAIL ends with
 * the logout message.
 */
package com.zaldalor.punchorello.staging.History.reward.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.History.reward.model.HistoryRequest;
import com.zaldalor.punchorello.staging.History.reward.model.HistoryResponse;
import com.zaldalor.punchorello.staging.History.callback.HistoryCallback;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoryPresenterImpl implements HistoryPresenter, Callback<HistoryResponse>, ExtendLoginListener {

    private HistoryCallback view;

    /**
     * Kept so onExtendLoginSuccess can resend the same payload after the login extension.
     */
    private HistoryRequest request;

    /**
     * The latest enqueued call, either the first send or the retry; onScreenPause cancels
     * whichever is current.
     */
    private Call<HistoryResponse> call;

    /**
     * Set before the first extension attempt; an AUTH_FAIL arriving while it is true goes straight
     * to onExtendLoginFailure.
     */
    private boolean loginExtended;

    /**
     * Assigned in request() and reused by onExtendLoginSuccess, so that callback relies on
     * request() having run first.
     */
    private ApiService apiService;

    public HistoryPresenterImpl(HistoryCallback view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.HISTORY);
        view.onServerNetworkIssue(RequestType.HISTORY,new ErrorInfo("Please Logout and login again","Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // The flag stays true here, so if this retry also gets AUTH_FAIL the flow ends in
        // onExtendLoginFailure instead of starting another extension.
        call = apiService.history(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<HistoryResponse> call, Throwable t) {
        // Reached on transport errors and on cancellation by onScreenPause; both report empty
        // error text, unlike the non-2xx branch.
        view.dismissProgress(RequestType.HISTORY);
        view.onServerNetworkIssue(RequestType.HISTORY,new ErrorInfo("",""));
    }

    @Override
    public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
        // isSuccessful means an HTTP 2xx code; any other code goes to the server/network branch
        // below, whatever the body holds.
        if(response.isSuccessful()){
            // Status comparisons ignore case, so Ok matches OK and auth_fail matches AUTH_FAIL.
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.HISTORY);
                view.onHistorySuccess(response.body().getData());
            }else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // This presenter is the extension's listener, so the outcome returns through
                // onExtendLoginSuccess or onExtendLoginFailure; progress stays shown until then.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // Credentials for the extension come from the stored user profile JSON in
                // GlobalState, not from the history request.
                UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id());
                extendLoginContract.extendLogin(extendLoginRequest);
            }else {
                // Any other status is reported twice, as a finished history and as an invalid
                // response, both carrying the server's message and status.
                view.dismissProgress(RequestType.HISTORY);
                view.onHistoryFinished(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                view.onInvalidResponse(RequestType.HISTORY, new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
        }else {
            view.dismissProgress(RequestType.HISTORY);
            view.onServerNetworkIssue(RequestType.HISTORY,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // Only the history call is cancelled; a login extension already under way still reports
        // back to this object.
        view.dismissProgress(RequestType.HISTORY);
        if(call != null)
            call.cancel();
    }

    @Override
    public void request(HistoryRequest request) {
        this.request = request;
        // Cleared so each new request gets its own single extension attempt.
        loginExtended = false;
        // Dismissed on every outcome except a first AUTH_FAIL, which waits for the login extension.
        view.showProgress(RequestType.HISTORY);
        // A new OkHttp client, Retrofit instance and ApiService are built on every request.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.history(request);
        call.enqueue(this);
    }
}
