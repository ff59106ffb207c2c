/*
 * Fetches a brand's communication settings and interests with Retrofit and reports the outcome to
 * a BrandSettingListener under the CUSTOMER_BRAND_SETTING request type. request must run first: it
 * stores the request, builds apiService and enqueues the call with this object as the callback. An
 * AUTH_FAIL reply triggers one login extension through ExtendLoginPresenter, whose success
 * re-enqueues the stored request on the same apiService; a second AUTH_FAIL in the same round goes
 * to onExtendLoginFailure. onScreenPause cancels whichever call is current.
 */
package com.zaldalor.punchorello.staging.Interest.interactor;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.FeatureFlag;
import app.rewards.model.UserProfile;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Interest.brandsetting.BrandSettingListener;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingResponse;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BrandSettingInteractorImpl implements BrandSettingInteractor, Callback<BrandSettingResponse>, ExtendLoginListener {

    private BrandSettingListener view;
    ApiService apiService;
    Call<BrandSettingResponse> call;
    private BrandSettingRequest request;
    /**
     * Set on the first AUTH_FAIL and cleared by each new request, so one request gets at most one
     * login extension.
     */
    private boolean loginExtended;

    public BrandSettingInteractorImpl(BrandSettingListener view) {
        this.view = view;
    }

    /**
     * Also reached from onResponse when the retried call is refused again; it asks the user to log
     * out and log back in.
     */
    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Reassigns call so that onScreenPause cancels the retry rather than the first call, which
        // has already finished.
        call = apiService.customerBrandSetting(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<BrandSettingResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<BrandSettingResponse> call, Response<BrandSettingResponse> response) {
        // For any HTTP success the progress is dismissed before the status is read, AUTH_FAIL
        // included, so the spinner is gone while the login extension runs.
        if(response.isSuccessful()) {
            view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);

            // Statuses are matched case-insensitively. On OK, the same settings list is passed as
            // both list arguments and the same interests list twice, and the server's message and
            // status go into an ErrorInfo.
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                List<FeatureFlag> data= response.body().getData().getCommunication_settings();
                List<FeatureFlag> data2= response.body().getData().getCommunication_settings();
                view.onCustomerBrandSettingSuccess(data, data2, response.body().getData().getInterests(), response.body().getData().getInterests(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.onInvalidResponse(RequestType.CUSTOMER_BRAND_SETTING, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginPresenter = new ExtendLoginPresenter(this);
                // The auth key and contact id for the extension come from the user JSON in
                // GlobalState, not from the stored request.
                UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
            }else {
                // Any other status is reported as a server or network issue.
                view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }

        }else{
            view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
            view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // Dismisses progress even when no call is running; a cancelled call ends in onFailure,
        // which dismisses again and reports a network issue.
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        if(call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(BrandSettingRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.CUSTOMER_BRAND_SETTING);

        // A new OkHttp client and Retrofit instance are built for every request, and apiService is
        // kept so onExtendLoginSuccess can reissue the call.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.customerBrandSetting(request);
        call.enqueue(this);
    }
}
