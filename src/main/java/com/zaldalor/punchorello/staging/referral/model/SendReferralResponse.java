/*
 * Envelope for the reply to a sent referral. SendReferralPresenterImpl reads status and message;
 * the data string is parsed but has no getter.
 */
package com.zaldalor.punchorello.staging.referral.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendReferralResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private String data;


    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
