package com.zaldalor.punchorello.staging.referral.model;

import com.google.gson.annotations.SerializedName;

public class ReferralSubmitRequest {
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("referral_code")
    private String referralCode;

    /**
     * Argument order is contact id, auth key, then the code the user typed.
     */
    public ReferralSubmitRequest(String contactId, String authKey, String referralCode) {
        this.contactId = contactId;
        this.authKey = authKey;
        this.referralCode = referralCode;
    }
}
