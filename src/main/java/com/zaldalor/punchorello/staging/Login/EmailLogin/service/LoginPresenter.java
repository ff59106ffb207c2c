/*
 * Presenter contract for email login: request starts a login, and the inherited screen-pause hook
 * lets the view stop it.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.service;

import app.progress.ScreenPauseListener;
import com.zaldalor.punchorello.staging.Login.EmailLogin.model.LoginRequest;

public interface LoginPresenter extends ScreenPauseListener {
    public void request(LoginRequest request);
}
