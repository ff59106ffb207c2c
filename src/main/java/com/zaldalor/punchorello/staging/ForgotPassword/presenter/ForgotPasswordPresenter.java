package com.zaldalor.punchorello.staging.ForgotPassword.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordRequest;

/**
 * presenter interface for Forgot Password
 */
public interface ForgotPasswordPresenter extends ScreenPauseListener {
    /**
     * webrequest for forgot password
     * @param request request body
     */
    void request(ForgotPasswordRequest request);
}
