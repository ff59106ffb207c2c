/*
 * Sends one customer-setting change to the server with Retrofit and reports the outcome to a
 * CustomerSettingView, which shows progress when the call starts and dismisses it on every outcome
 * but AUTH_FAIL. request stores the request, resets the retry flag, builds the ApiService and
 * enqueues the call, and onResponse routes the reply by its status string. An AUTH_FAIL starts one
 * login extension through ExtendLoginPresenter, whose success callback resends the stored request
 * on the same service. A second AUTH_FAIL for the same request tells the user to log in again, and
 * onScreenPause cancels whatever call is pending.
 */
package com.zaldalor.punchorello.staging.customersetting.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.customersetting.model.CustomerSettingResponse;
import com.zaldalor.punchorello.staging.customersetting.request.CustomerSettingRequest;
import com.zaldalor.punchorello.staging.customersetting.view.CustomerSettingView;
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

public class CustomerSettingPresenter implements CustomerSettingRequester, ExtendLoginListener, Callback<CustomerSettingResponse> {
    /**
     * Last request passed to request, kept so onExtendLoginSuccess can resend it after a login
     * extension.
     */
    private CustomerSettingRequest customerSettingRequest;
    private CustomerSettingView customerSettingView;


    /**
     * Built in request and reused by onExtendLoginSuccess, so request must have run before a login
     * extension can complete.
     */
    private ApiService apiService;
    /**
     * Always the latest enqueued call; a resend replaces it so onScreenPause cancels the one still
     * in flight.
     */
    private Call<CustomerSettingResponse> call;
    /**
     * Limits each request to one login extension: the first AUTH_FAIL sets it and extends, and if
     * the resend also returns AUTH_FAIL the flag is already true, so onExtendLoginFailure runs
     * instead of another extension.
     */
    private boolean loginExtended;

    public CustomerSettingPresenter(CustomerSettingView customerSettingView) {
        this.customerSettingView = customerSettingView;
    }

    @Override
    public void onExtendLoginFailure() {
        customerSettingView.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
        customerSettingView.onServerNetworkIssue(RequestType.SET_CUSTOMER_SETTING, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));

    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the stored request; progress stays shown from the original call because the
        // AUTH_FAIL branch never dismissed it.
        call = apiService.setCustomerSetting(customerSettingRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<CustomerSettingResponse> call, Throwable t) {
        customerSettingView.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
        customerSettingView.onServerNetworkIssue(RequestType.SET_CUSTOMER_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<CustomerSettingResponse> call, Response<CustomerSettingResponse> response) {
        if (response.isSuccessful()) {
            // Status matching ignores case, so "ok" and "OK" both count as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                customerSettingView.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
                customerSettingView.onSetCustomerSettingSuccess(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } 
            else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                if (loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                // This presenter is the listener, so the extension outcome comes back to
                // onExtendLoginSuccess or onExtendLoginFailure.
                ExtendLoginContract extendLoginContract = new ExtendLoginPresenter(this);
                String  validUserInfo = GlobalState.G.getValidUserInfo();
                // The auth key and contact id for the extension come from the stored user profile
                // JSON, not from the original request.
                UserProfile userInfo = new Gson().fromJson(validUserInfo, UserProfile.class);
                extendLoginContract.extendLogin(
                        new ExtendLoginRequest(
                                userInfo.getAuth_key(),
                                userInfo.getContact_id()));
            }
            else if (response.body().getStatus().equalsIgnoreCase("FAIL")){
                customerSettingView.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
                customerSettingView.onInvalidResponse(RequestType.SET_CUSTOMER_SETTING, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
             else {
                // Any status other than OK, AUTH_FAIL or FAIL is shown as a server or network
                // issue.
                customerSettingView.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
                customerSettingView.onServerNetworkIssue(RequestType.SET_CUSTOMER_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP reply gets the same message as a transport failure.
            customerSettingView.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
            customerSettingView.onServerNetworkIssue(RequestType.SET_CUSTOMER_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onScreenPause() {
        customerSettingView.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
        // call is null until the first request, hence the check.
        if (call != null) call.cancel();
    }

    @Override
    public void request(CustomerSettingRequest customerSettingRequest) {
        this.customerSettingRequest = customerSettingRequest;
        // Cleared here so every new request gets its own single login-extension retry.
        loginExtended = false;
        customerSettingView.showProgress(RequestType.SET_CUSTOMER_SETTING);
        // A fresh HTTP client and service are built for each request.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        call = apiService.setCustomerSetting(customerSettingRequest);
        call.enqueue(this);
    }
}
