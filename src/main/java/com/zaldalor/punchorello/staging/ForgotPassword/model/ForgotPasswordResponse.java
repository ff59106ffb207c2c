/*
 * Gson maps the reply's status and message here; the presenter compares status with OK or FAIL and
 * passes both on to the view.
 */
package com.zaldalor.punchorello.staging.ForgotPassword.model;

import com.google.gson.annotations.SerializedName;

/**
 * server response to a forgot password request
 */
public class ForgotPasswordResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
