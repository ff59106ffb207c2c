/*
 * Turns a check-user reply into navigation on the view. An OK status routes to login or to
 * password setup, depending on whether the account has a password. FAIL routes to registration,
 * and any other status or an observable error shows a fixed server/network message. Every outcome
 * first dismisses the CHECK_USER progress indicator. onScreenPause dismisses progress too, and it
 * unsubscribes when a subscription is held.
 */
package com.zaldalor.punchorello.staging.checkuser.presenter;

import app.rewards.model.ErrorInfo;
import app.request2.RequestType;

import com.zaldalor.punchorello.staging.checkuser.model.CheckUserResponse;
import com.zaldalor.punchorello.staging.checkuser.view.CheckUserView;

import rx.Observer;
import rx.Subscription;

public class CheckUserPresenter implements CheckUserContract, Observer<CheckUserResponse> {

    private CheckUserView view;
    /**
     * Only read in onScreenPause, where the null check skips unsubscribing when none is held.
     */
    private Subscription subscription;

    public CheckUserPresenter(CheckUserView view) {
        this.view = view;
    }


    @Override
    public void onError(Throwable e) {
        view.dismissProgress(RequestType.CHECK_USER);
        view.onServerNetworkIssue(RequestType.CHECK_USER, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CHECK_USER);
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public void onNext(CheckUserResponse checkUserResponse) {

        // Compared case-insensitively, so "ok" or "Ok" also count as success.
        if (checkUserResponse.getStatus().equalsIgnoreCase("OK")) {
            view.dismissProgress(RequestType.CHECK_USER);
            // Accounts that have a password go to login; the others go to password setup, tagged
            // with CHECK_USER.
            if (checkUserResponse.getData().isHas_password()) {
                view.navigateToLogin(checkUserResponse.getData());
            } else {
                view.navigateToSetupPassword(RequestType.CHECK_USER, checkUserResponse.getData());
            }


        } else if (checkUserResponse.getStatus().equalsIgnoreCase("FAIL")) {
            view.dismissProgress(RequestType.CHECK_USER);
            view.navigateToRegister();

        } else {
            view.dismissProgress(RequestType.CHECK_USER);
            view.onServerNetworkIssue(RequestType.CHECK_USER, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    /**
     * Nothing to do on completion, since onNext already dismissed progress and navigated.
     */
    @Override
    public void onCompleted() {

    }
}
