/*
 * Sends a change-password request through Retrofit and reports each outcome to the view under
 * RequestType.CHANGE_PASSWORD. postDataForChangePassword stores the request, builds the ApiService
 * and enqueues the call with this object as its callback. onResponse maps the body status to
 * success, an invalid-response error, a server/network error, or a login extension. On AUTH_FAIL
 * an ExtendLoginPresenter runs with the stored auth key and contact id. On success the stored
 * request is sent again through the saved apiService. The loginExtended flag allows one extension
 * per attempt.
 */
package com.zaldalor.punchorello.staging.changepassword.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.password.model.ChangePasswordRequest;
import com.zaldalor.punchorello.staging.password.model.ChangePasswordResponse;
import com.zaldalor.punchorello.staging.changepassword.view.ChangePasswordView;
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

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter, Callback<ChangePasswordResponse>, ExtendLoginListener {

    private ChangePasswordView view;
    /**
     * Holds the most recently enqueued call, which is replaced when the request is re-sent, so
     * onScreenPause cancels whichever call is current.
     */
    private Call<ChangePasswordResponse> call;
    /**
     * Kept so onExtendLoginSuccess can resend the same request without the view supplying it
     * again.
     */
    private ChangePasswordRequest passwordRequest;
    /**
     * Set only in postDataForChangePassword, so that method must run before onExtendLoginSuccess
     * can use it.
     */
    private ApiService apiService;
    /**
     * Reset to false per new attempt and set to true just before extending, so a second AUTH_FAIL
     * ends the attempt instead of looping.
     */
    private boolean loginExtended;
    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        super();
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.CHANGE_PASSWORD);
        // Also reached from onResponse when AUTH_FAIL repeats after an extension, so both paths
        // end with the same logout-and-login message.
        view.onServerNetworkIssue(RequestType.CHANGE_PASSWORD, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // The retried call uses this object as its callback again, so its response goes back
        // through onResponse with loginExtended already true.
        call = apiService.changePassword(passwordRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<ChangePasswordResponse> call, Throwable throwable) {
        view.dismissProgress(RequestType.CHANGE_PASSWORD);
        // Transport failures with no HTTP response, including calls cancelled by onScreenPause,
        // are reported through onInvalidResponse rather than onServerNetworkIssue.
        view.onInvalidResponse(RequestType.CHANGE_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
        if (response.isSuccessful()) {
            // Progress is hidden for every 2xx response, including AUTH_FAIL, so nothing is shown
            // while the login extension and retry run.
            view.dismissProgress(RequestType.CHANGE_PASSWORD);
            // Status matching ignores case, so "ok" and "OK" both count as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onChangePasswordSuccess();
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.CHANGE_PASSWORD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                if (loginExtended) {
                    onExtendLoginFailure();
                    return;
                }
                // Set before extendLogin starts, so an AUTH_FAIL on the retried call takes the
                // branch above.
                loginExtended = true;
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                // The auth key and contact id come from the user JSON stored in GlobalState,
                // parsed with Gson into UserProfile.
                UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(),UserProfile.class);
                extendLoginContract.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
            }else{
                // Any status string other than OK, FAIL or AUTH_FAIL is treated as a server
                // problem, using the body's own message.
                view.onServerNetworkIssue(RequestType.CHANGE_PASSWORD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.CHANGE_PASSWORD);
            ChangePasswordResponse errorBody = response.body();
            if (errorBody != null) {
                view.onServerNetworkIssue(RequestType.CHANGE_PASSWORD, new ErrorInfo(errorBody.getMessage(), errorBody.getStatus()));
            } else {
                // Unsuccessful responses carry no parsed body
                view.onServerNetworkIssue(RequestType.CHANGE_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CHANGE_PASSWORD);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void postDataForChangePassword(ChangePasswordRequest changePasswordRequest) {
        this.passwordRequest = changePasswordRequest;
        // A new attempt gets a fresh single login extension, even if an earlier attempt used one
        // up.
        loginExtended = false;
        view.showProgress(RequestType.CHANGE_PASSWORD);

        // A new OkHttp client, Retrofit instance and ApiService are built for each submission.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.changePassword(changePasswordRequest);
        call.enqueue(this);
    }

}
