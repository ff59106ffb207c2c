/*
 * Runs a social login call and turns the reply into view updates. request shows progress and
 * builds an HTTP client and a Retrofit ApiService. It then subscribes this presenter to the
 * socialMediaLogin observable on a new thread, with results delivered on the Android main thread.
 * onNext navigates home with a profile copied from the reply on OK. On FAIL it reports the
 * server's message, and otherwise it shows a fixed server/network error. onError shows the same
 * fixed error. onScreenPause dismisses progress and unsubscribes, so a reply arriving after the
 * pause no longer reaches this presenter.
 */
package com.zaldalor.punchorello.staging.sociallogin.presenter;

import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;
import app.request2.RequestType;

import com.zaldalor.punchorello.staging.sociallogin.model.SocialLoginRequest;
import com.zaldalor.punchorello.staging.sociallogin.model.SocialLoginResponse;
import com.zaldalor.punchorello.staging.sociallogin.view.SocialLoginView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;

public class SocialLoginPresenter implements SocialLoginContract, Observer<SocialLoginResponse> {

    private SocialLoginView view;
    /**
     * Rebuilt on every request call rather than once in the constructor.
     */
    ApiService apiService;
    /**
     * Held so onScreenPause can cancel the call in flight; each request replaces it.
     */
    private Subscription subscription;

    public SocialLoginPresenter(SocialLoginView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        // Any error from the observable ends here instead of onNext, so progress must be dismissed
        // here as well.
        view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
        view.onServerNetworkIssue(RequestType.SOCIAL_MEDIA_LOGIN_IN, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
        // Null before the first request; after unsubscribing, onNext and onError are no longer
        // called, so no navigation follows a pause.
        if (subscription != null)
            subscription.unsubscribe();

    }

    @Override
    public void request(SocialLoginRequest socialLoginRequest) {
        view.showProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);

        // A fresh client and service are made per call; nothing is cached between requests.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(httpClient).create(ApiService.class);

        // Network work runs on a new thread, and callbacks come back on the main thread, so onNext
        // can update the view directly.
        subscription = apiService.socialMediaLogin(socialLoginRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onNext(SocialLoginResponse socialLoginResponse) {

        // Case-insensitive match, so "OK", "ok" and "Ok" all take this branch.
        if (socialLoginResponse.getStatus().equalsIgnoreCase("OK")) {
            view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);

            String address = socialLoginResponse.getData().getAddress();
            String address2 = socialLoginResponse.getData().getAddress2();
            String auth_key = socialLoginResponse.getData().getAuth_key();
            String city = socialLoginResponse.getData().getCity();
            String contact_id = socialLoginResponse.getData().getContact_id();
            String country = socialLoginResponse.getData().getCountry();
            String country_name = socialLoginResponse.getData().getCountry_name();
            String email = socialLoginResponse.getData().getEmail();
            String fax = socialLoginResponse.getData().getFax();
            String first_name = socialLoginResponse.getData().getFirst_name();
            String gender = socialLoginResponse.getData().getGender();
            String last_name = socialLoginResponse.getData().getLast_name();
            String phone = socialLoginResponse.getData().getPhone();
            String profile_image = socialLoginResponse.getData().getProfile_image();
            String state = socialLoginResponse.getData().getState();
            String state_name = socialLoginResponse.getData().getState_name();
            String title = socialLoginResponse.getData().getTitle();
            String vendor_id = socialLoginResponse.getData().getVendor_id();
            String zipcode = socialLoginResponse.getData().getZipcode();
            String qrcode_prefix_text = socialLoginResponse.getData().getQrcode_prefix_text();

            // Argument order must match the UserProfile constructor. The eighth and last positions
            // get empty strings rather than reply data.
            UserProfile userProfile = new UserProfile(
                    address,
                    address2,
                    auth_key,
                    city,
                    contact_id,
                    country,
                    country_name,
                    "",
                    email,
                    fax,
                    first_name,
                    gender,
                    last_name,
                    phone,
                    profile_image,
                    state,
                    state_name,
                    title,
                    vendor_id,
                    zipcode,
                    qrcode_prefix_text,
                    "");

            // Push settings and modules go straight from the reply to the view, not through
            // UserProfile.
            view.navigateToHome(userProfile, socialLoginResponse.getData().getPushSettingsList(), socialLoginResponse.getData().getModuleList());


        } else if (socialLoginResponse.getStatus().equalsIgnoreCase("FAIL")) {
            view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
            // On FAIL the server's own message is shown, with the status as the second ErrorInfo
            // value, unlike the fixed text in the other error paths.
            view.onInvalidResponse(RequestType.SOCIAL_MEDIA_LOGIN_IN, new ErrorInfo(socialLoginResponse.getMessage(),
                    socialLoginResponse.getStatus()));
        } else {
            // Any other status, including an empty one, is treated like a network failure.
            view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
            view.onServerNetworkIssue(RequestType.SOCIAL_MEDIA_LOGIN_IN, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    /**
     * Completion needs no work because onNext already dismissed progress.
     */
    @Override
    public void onCompleted() {

    }


}
