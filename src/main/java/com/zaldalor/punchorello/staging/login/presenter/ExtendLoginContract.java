/*
 * Contract for extending the login with an auth key and contact id, plus the screen-pause
 * callback.
 */
package com.zaldalor.punchorello.staging.login.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.login.model.ExtendLoginRequest;

public interface ExtendLoginContract extends ScreenPauseListener {
    void extendLogin(ExtendLoginRequest extendLoginRequest);
}
