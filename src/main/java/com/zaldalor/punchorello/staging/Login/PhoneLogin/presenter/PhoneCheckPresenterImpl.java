/*
 * Sends the phone-number check to the API and turns the reply into calls on the view. request
 * shows progress, builds a fresh HTTP client and Retrofit service, and subscribes this object as
 * the observer. The reply arrives in onNext or onError on the main thread, and every path
 * dismisses the CHECK_PHONE_NO progress indicator before reporting. onScreenPause stops an
 * in-flight request so no result reaches a paused screen.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneCheckResponse;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.phonecheck.PhoneCheckView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;

import retrofit2.Call;

public class PhoneCheckPresenterImpl implements PhoneCheckPresenter, Observer<PhoneCheckResponse> {

    /**
     * Kept from the latest request so onScreenPause can unsubscribe; each new request overwrites
     * it.
     */
    private Subscription subscription;
    private PhoneCheckView view;
    Call<PhoneCheckResponse> call;

    public PhoneCheckPresenterImpl(PhoneCheckView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Any transport or parsing failure is reported with the same generic error as an unrecognised
     * status in onNext.
     */
    @Override
    public void onError(Throwable e) {
        view.dismissProgress(RequestType.CHECK_PHONE_NO);
        view.onServerNetworkIssue(RequestType.CHECK_PHONE_NO, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed first, so the indicator is cleared even when nothing is pending;
        // unsubscribing then stops onNext and onError from reaching the view.
        view.dismissProgress(RequestType.CHECK_PHONE_NO);
        if (call != null) call.cancel();
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    public void request(PhoneLoginRequest phoneLoginRequest) {

        view.showProgress(RequestType.CHECK_PHONE_NO);
        OkHttpClient client = new OkHttpClientFactory().build();
        // The network call runs on a new thread, and results are delivered on the Android main
        // thread so the view callbacks can update the UI.
        subscription = new RetrofitFactory().build(client).create(ApiService.class).checkPhoneNo(phoneLoginRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this);

    }

    @Override
    public void onNext(PhoneCheckResponse phoneCheckResponse) {

        // Status is compared ignoring case, so "ok" and "OK" both succeed; FAIL and NOT_FOUND pass
        // the server message and status to the view, and any other status counts as a server or
        // network issue.
        if (phoneCheckResponse.getStatus().equalsIgnoreCase("OK")) {
            view.dismissProgress(RequestType.CHECK_PHONE_NO);

            // Only a single matching account without a password goes to password setup with that
            // account. One account with a password, or zero or several accounts, goes to
            // onCheckPhoneNoSuccess with the whole list; for example, two accounts take the
            // success path whatever their has_password values.
            if (phoneCheckResponse.getData().size() == 1 ) {

                if (phoneCheckResponse.getData().get(0).isHas_password()) {
                    view.onCheckPhoneNoSuccess(phoneCheckResponse.getData());
                } else {
                    view.navigateToSetupPassword(RequestType.CHECK_PHONE_NO, phoneCheckResponse.getData().get(0));
                }

            } else {

                view.onCheckPhoneNoSuccess(phoneCheckResponse.getData());
            }

        } else if (phoneCheckResponse.getStatus().equalsIgnoreCase("FAIL")) {
            view.dismissProgress(RequestType.CHECK_PHONE_NO);
            view.onInvalidResponse(RequestType.CHECK_PHONE_NO, new ErrorInfo(phoneCheckResponse.getMessage(), phoneCheckResponse.getStatus()));
        } else if (phoneCheckResponse.getStatus().equalsIgnoreCase("NOT_FOUND")) {
            view.dismissProgress(RequestType.CHECK_PHONE_NO);
            view.onInvalidResponse(RequestType.CHECK_PHONE_NO, new ErrorInfo(phoneCheckResponse.getMessage(), phoneCheckResponse.getStatus()));
        } else {
            view.dismissProgress(RequestType.CHECK_PHONE_NO);
            view.onServerNetworkIssue(RequestType.CHECK_PHONE_NO, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

        }

    }


}
