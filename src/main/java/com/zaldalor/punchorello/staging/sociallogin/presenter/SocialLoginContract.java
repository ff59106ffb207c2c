/*
 * Presenter side of social login: start a request, and stop it when the screen pauses.
 */
package com.zaldalor.punchorello.staging.sociallogin.presenter;

import app.progress.ScreenPauseListener;
import com.zaldalor.punchorello.staging.sociallogin.model.SocialLoginRequest;

public interface SocialLoginContract extends ScreenPauseListener {

    void request(SocialLoginRequest socialLoginRequest);
}
