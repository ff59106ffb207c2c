/*
 * Sends a registration request and routes the reply to the view. request shows progress, builds an
 * HTTP client and Retrofit service, and subscribes this object to the registerContact call, which
 * runs on a new thread with callbacks on the Android main thread. onNext turns an OK reply into a
 * UserProfile and navigates home, and reports FAIL with the server's message. Any other status is
 * handled like onError, as a server or network issue. onScreenPause hides progress and
 * unsubscribes so that no callback reaches a paused screen.
 */
package com.zaldalor.punchorello.staging.Register.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.zaldalor.punchorello.staging.Register.model.RegisterRequest;
import com.zaldalor.punchorello.staging.Register.model.RegisterResponse;
import com.zaldalor.punchorello.staging.Register.view.RegisterFirebaseListener;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter implements RegisterContract, Observer<RegisterResponse> {
    private ApiService apiService;
    /**
     * Kept so onScreenPause can cancel the call in flight; null until request runs.
     */
    private Subscription subscription;

    private RegisterFirebaseListener view;

    public RegisterPresenter(RegisterFirebaseListener view) {
        this.view = view;
    }

    @Override
    public void request(RegisterRequest registerRequest) {
        view.showProgress(RequestType.REGISTER_CONTACT);
        // A new client and service are built on every call to request.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);
        subscription =
                apiService.registerContact(registerRequest)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this);
    }

    /**
     * Nothing to do here; each outcome is handled in onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        view.dismissProgress(RequestType.REGISTER_CONTACT);
        view.onServerNetworkIssue(RequestType.REGISTER_CONTACT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onNext(RegisterResponse response) {
        // The status match ignores case, so "ok" and "Ok" also count as success.
        if (response.getStatus().equalsIgnoreCase("OK")) {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            // Going to main screen
            String address = response.getData().getAddress();
            String address2 = response.getData().getAddress2();
            String auth_key = response.getData().getAuth_key();
            String city = response.getData().getCity();
            String contact_id = response.getData().getContact_id();
            String country = response.getData().getCountry();
            String country_name = response.getData().getCountry_name();
            String email = response.getData().getEmail();
            String fax = response.getData().getFax();
            String first_name = response.getData().getFirst_name();
            String gender = response.getData().getGender();
            String last_name = response.getData().getLast_name();
            String phone = response.getData().getPhone();
            String profile_image = response.getData().getProfile_image();
            String state = response.getData().getState();
            String state_name = response.getData().getState_name();
            String title = response.getData().getTitle();
            String vendor_id = response.getData().getVendor_id();
            String zipcode = response.getData().getZipcode();
            String qrcode_prefix_text = response.getData().getQrcode_prefix_text();
            // Positional constructor; the two empty strings fill slots that get no value from the
            // reply.
            UserProfile userProfile = new UserProfile(address, address2, auth_key, city, contact_id, country,
                    country_name, "", email, fax, first_name, gender, last_name, phone, profile_image,
                    state, state_name, title, vendor_id, zipcode, qrcode_prefix_text, "");
            view.navigateToHome(userProfile, response.getData().getPushSettingsList(), response.getData().getModuleList());
        } else if (response.getStatus().equalsIgnoreCase("FAIL")) {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            view.onInvalidResponse(RequestType.REGISTER_CONTACT, new ErrorInfo(response.getMessage(), response.getStatus()));
        } else {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            view.onServerNetworkIssue(RequestType.REGISTER_CONTACT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.REGISTER_CONTACT);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
