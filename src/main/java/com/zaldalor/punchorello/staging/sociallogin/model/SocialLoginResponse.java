/*
 * Gson-mapped social login reply: a status, a message the presenter shows on FAIL, and the contact
 * profile it reads on OK.
 */
package com.zaldalor.punchorello.staging.sociallogin.model;

import app.rewards.model.ContactProfile;

import com.google.gson.annotations.SerializedName;

public class SocialLoginResponse {

    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "message")
    private String message;

    /**
     * Package-private, unlike the other fields; outside callers go through getData.
     */
    @SerializedName(value = "data")
    ContactProfile data;

    public ContactProfile getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
