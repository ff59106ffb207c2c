/*
 * Presenter side of registration: it starts a request and, through ScreenPauseListener, reacts
 * when the screen pauses.
 */
package com.zaldalor.punchorello.staging.Register.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.Register.model.RegisterRequest;

public interface RegisterContract extends ScreenPauseListener {
    void request(RegisterRequest registerRequest);
}
