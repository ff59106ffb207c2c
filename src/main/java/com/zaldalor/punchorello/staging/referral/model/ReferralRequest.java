/*
 * Request body that is sent as the JSON keys auth_key and contact_id to fetch referral
 * information.
 */
package com.zaldalor.punchorello.staging.referral.model;

import com.google.gson.annotations.SerializedName;

public class ReferralRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;

    /**
     * The contact id comes first and the auth key second.
     */
    public ReferralRequest(String contactId,String authKey) {
        this.contactId = contactId;
        this.authKey = authKey;
    }


}
