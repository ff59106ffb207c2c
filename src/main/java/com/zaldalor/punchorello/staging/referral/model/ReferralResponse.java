/*
 * Envelope for the referral fetch reply. GetReferralPresenterImpl tests status against "OK" and
 * "FAIL", passes message on for errors and hands data to the view as ReferralInfo.
 */
package com.zaldalor.punchorello.staging.referral.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ReferralInfo data;

    public ReferralInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
