/*
 * Sends a customer's chosen interests with Retrofit and reports to a CustomerInterestListener
 * under SET_CUSTOMER_INTEREST. request stores the settings, resets the login-extension flag, shows
 * progress and enqueues the call with this object as the callback. On AUTH_FAIL it extends the
 * login once through ExtendLoginPresenter and, on success, re-sends the stored settings on the
 * same apiService; a second AUTH_FAIL ends in onExtendLoginFailure. onScreenPause dismisses
 * progress and cancels the current call.
 */
package com.zaldalor.punchorello.staging.Interest.interactor;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.settings.BrandInterestsRequest;
import app.callback.CustomerInterestListener;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginContract;
import com.zaldalor.punchorello.staging.login.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.login.view.ExtendLoginListener;
import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;
import com.zaldalor.response.SetCustomerInterestResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerInterestInteractorImpl implements CustomerInterestInteractor,ExtendLoginListener, Callback<SetCustomerInterestResponse> {
    private BrandInterestsRequest settings;
    /**
     * Limits each request to one login extension; it is cleared in request.
     */
    private boolean loginExtended;
    private CustomerInterestListener view;
    private Call<SetCustomerInterestResponse> call;
    private ApiService apiService;

    public CustomerInterestInteractorImpl(CustomerInterestListener view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
        view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST, new ErrorInfo("Please Logout and login again", "Please Logout and login again"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Reassigned so that a later onScreenPause cancels the retried call.
        call = apiService.setCustomerInterest(settings);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<SetCustomerInterestResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
        view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST,  new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<SetCustomerInterestResponse> call, Response<SetCustomerInterestResponse> response) {
        // Progress is dismissed in each branch separately rather than up front, so it stays up
        // across an AUTH_FAIL while the login is extended.
        if(response.isSuccessful()){
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                view.onSetCustomerInterestSuccess(response.body());
            }else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                if(loginExtended){
                    onExtendLoginFailure();
                    return;
                }
                loginExtended = true;
                ExtendLoginContract extendLoginPresenter = new ExtendLoginPresenter(this);
                // The credentials for the extension come from the user JSON in GlobalState.
                UserProfile userInfo = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                view.onInvalidResponse(RequestType.SET_CUSTOMER_INTEREST, response.body());
            }else{
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST, response.body());
            }
        }else{
            view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
            view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
        if(call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(BrandInterestsRequest settings) {
        this.settings = settings;
        loginExtended = false;
        view.showProgress(RequestType.SET_CUSTOMER_INTEREST);

        // Builds a new client and Retrofit service per request; apiService is kept for the retry
        // after a login extension.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.setCustomerInterest(settings);
        call.enqueue(this);

    }
}
