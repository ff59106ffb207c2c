/*
 * Runs the set-password call and reports its outcome to a SetupPasswordCallback view. request
 * shows progress, builds an OkHttp client and a Retrofit instance, and enqueues the call with this
 * object as the Retrofit callback. It keeps the Call so onScreenPause can cancel it. onResponse
 * sorts the reply first by HTTP success and then by the status field, turning an OK reply into a
 * UserProfile plus push settings and modules. FAIL, other statuses, HTTP errors and transport
 * failures each go to an error method of the view, with SETUP_PASSWORD as the request type.
 */
package com.zaldalor.punchorello.staging.SetupPassword.presenter;

import static app.request2.RequestType.SETUP_PASSWORD;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordResponse;
import com.zaldalor.punchorello.staging.SetupPassword.view.SetupPasswordCallback;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SetupPasswordPresenterImpl implements SetupPasswordPresenter, Callback<SetupPasswordResponse> {

    private SetupPasswordCallback view;
    private Call<SetupPasswordResponse> setupPasswordCall;

    public SetupPasswordPresenterImpl(SetupPasswordCallback view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call<SetupPasswordResponse> call, Throwable t) {
        view.dismissProgress(SETUP_PASSWORD);
        view.onServerNetworkIssue(SETUP_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<SetupPasswordResponse> call, Response<SetupPasswordResponse> response) {
        // Server is responding
        if (response.isSuccessful()) {
            // Valid response
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(SETUP_PASSWORD);

                String address = response.body().getData().getAddress();
                String address2 = response.body().getData().getAddress2();
                String auth_key = response.body().getData().getAuth_key();
                String city = response.body().getData().getCity();
                String contact_id = response.body().getData().getContact_id();
                String country = response.body().getData().getCountry();
                String country_name = response.body().getData().getCountry_name();
                String imei = "";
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
                String vendor_id = response.body().getData().getVendor_id();
                String zipcode = response.body().getData().getZipcode();
                String prefix = response.body().getData().getQrcode_prefix_text();
                String ghostEmail = "";

                // The arguments are positional, so their order must match the UserProfile
                // constructor; swapping two String values would still compile.
                UserProfile userProfile = new UserProfile(address, address2, auth_key, city, contact_id,
                        country, country_name, imei, email, fax, first_name, gender, last_name,
                        phone, profile_image, state, state_name, title, vendor_id, zipcode,
                        prefix, ghostEmail);
                // The server's message and status travel with the success result inside an
                // ErrorInfo.
                view.onSetupPasswordSuccess(userProfile, response.body().getData().getPushSettingsList(), response.body().getData().getModuleList()
                        , new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(SETUP_PASSWORD);
                view.onInvalidResponse(SETUP_PASSWORD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.onServerNetworkIssue(SETUP_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }

        } else {
            // Server Error
            view.dismissProgress(SETUP_PASSWORD);
            view.onServerNetworkIssue(SETUP_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(SETUP_PASSWORD);
        // The null check covers a pause that happens before any request was made.
        if (setupPasswordCall != null)
            setupPasswordCall.cancel();
    }

    @Override
    public void request(SetupPasswordRequest param) {
        view.showProgress(SETUP_PASSWORD);

        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        // A new client and Retrofit instance are built on every request; nothing is cached between
        // calls.
        OkHttpClient httpClient = okHttpClientFactory.build();

        RetrofitFactory factory = new RetrofitFactory();
        Retrofit retrofit = factory.build(httpClient);

        ApiService api = retrofit.create(ApiService.class);
        // The field keeps only the latest Call, so if request runs twice, only the second call can
        // be cancelled by onScreenPause.
        setupPasswordCall = api.setupPassword(param);
        setupPasswordCall.enqueue(this);
    }
}
