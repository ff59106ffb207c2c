/*
 * Contract for a presenter that starts a phone-number check and, through the inherited
 * onScreenPause, winds it down when the screen pauses.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.PhoneLoginRequest;

public interface PhoneCheckPresenter extends ScreenPauseListener {
    //ScreenPauseListener
    // -onScreenPause()

    void request(PhoneLoginRequest phoneLoginRequest);


}
