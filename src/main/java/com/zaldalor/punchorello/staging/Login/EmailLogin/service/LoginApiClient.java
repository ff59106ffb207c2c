/*
 * Retrofit-backed LoginPresenter that is also its own callback. request shows progress, builds a
 * fresh OkHttp client and ApiService, stores the call and enqueues it. onResponse copies the
 * MerchantProfile into a UserProfile for loginSuccess, sends "FAIL" to userNotFound and sends any
 * other result to onServerNetworkIssue; onFailure reports transport errors. The view is held for
 * the whole life of this object, and onScreenPause cancels the stored call.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.service;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.zaldalor.punchorello.staging.Login.EmailLogin.callbacks.EmailLoginCallback;
import com.zaldalor.punchorello.staging.Login.EmailLogin.model.LoginRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.model.LoginResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginApiClient implements LoginPresenter, Callback<LoginResponse> {
    private EmailLoginCallback view;
    /**
     * Holds only the most recently enqueued call; each request replaces it, so onScreenPause can
     * cancel only the latest one.
     */
    Call<LoginResponse> loginCall;
    ApiService apiService;

    public LoginApiClient(EmailLoginCallback view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        view.dismissProgress(RequestType.LOGIN);
        view.onServerNetworkIssue(RequestType.LOGIN, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        if (response.isSuccessful()) {
            // The status is compared ignoring case, so "ok" also counts as success; a successful
            // HTTP response is expected to have a body.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.LOGIN);
                String address = response.body().getData().getAddress();
                String address2 = response.body().getData().getAddress2();
                String auth_key = response.body().getData().getAuth_key();
                String city = response.body().getData().getCity();
                String contact_id = response.body().getData().getContact_id();
                String country = response.body().getData().getCountry();
                String country_name = response.body().getData().getCountry_name();
                // Date of birth and QR code are not read from the response; both are always empty
                // strings.
                String date_of_birth = "";
                String email = response.body().getData().getEmail();
                String fax = response.body().getData().getFax();
                String first_name = response.body().getData().getFirst_name();
                String gender = response.body().getData().getGender();
                String last_name = response.body().getData().getLast_name();
                String phone = response.body().getData().getPhone();
                String profile_image = response.body().getData().getProfile_image();
                String state = response.body().getData().getState();
                String state_name = response.body().getData().getState_name();
                String title = response.body().getData().getTitle();
                // The vendor id comes from the nested merchant object, which must be present in
                // data.
                String vendor_id = response.body().getData().getMerchant().getVendorId();
                String zipcode = response.body().getData().getZipcode();
                String qr_prefix = response.body().getData().getQrcode_prefix_text();
                String qr_code = "";
                // The arguments must follow the order of the UserProfile constructor, because
                // every field is a String and a swap would not be caught.
                UserProfile userProfile = new UserProfile(address, address2, auth_key, city, contact_id, country, country_name, date_of_birth, email, fax, first_name, gender, last_name, phone, profile_image, state, state_name, title, vendor_id, zipcode, qr_prefix,qr_code);

                view.loginSuccess(userProfile, response.body().getData().getPushSettingsList(), response.body().getData().getModuleList());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.LOGIN);
                view.userNotFound(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else
                view.onServerNetworkIssue(RequestType.LOGIN, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

        } else {
            // A non-2xx HTTP status is reported the same way as a transport failure.
            view.dismissProgress(RequestType.LOGIN);
            view.onServerNetworkIssue(RequestType.LOGIN, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        // The dialog is dismissed even when no request was made; the activity null-checks its
        // dialog.
        view.dismissProgress(RequestType.LOGIN);
        if (loginCall != null) {
            loginCall.cancel();
        }
    }

    @Override
    public void request(LoginRequest request) {
        view.showProgress(RequestType.LOGIN);
        // A new OkHttp client and Retrofit instance are built for every login attempt.
        OkHttpClientFactory okHttpFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        apiService = retrofitFactory.build(httpClient).create(ApiService.class);
        loginCall = apiService.login(request);
        // The result comes back asynchronously to onResponse or onFailure on this same object.
        loginCall.enqueue(this);


    }
}
