package com.zaldalor.punchorello.staging.ForgotPassword.view;

import app.rewards.model.ErrorInfo;
import app.progress.ProgressListener;

/**
 *  callback listener for Forgot Password
 */
public interface ForgotPasswordView extends ProgressListener {
    /**
     * called on successful forgot password request
     * @param errorInfo result
     */
    void onForgotPasswordSuccess(ErrorInfo errorInfo);
}
