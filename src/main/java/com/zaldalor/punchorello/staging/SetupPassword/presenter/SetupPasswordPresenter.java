/*
 * Presenter contract for the set-password screen: send a request, and, through
 * ScreenPauseListener, react when the screen pauses.
 */
package com.zaldalor.punchorello.staging.SetupPassword.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;

public interface SetupPasswordPresenter extends ScreenPauseListener {
    void request(SetupPasswordRequest param);
}
