/*
 * Gson-mapped login reply with a "status" string, a "message" string and a "data" MerchantProfile.
 * LoginApiClient branches on status "OK" or "FAIL", ignoring case, and builds the user profile
 * from data.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.model;

import app.rewards.model.MerchantProfile;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    MerchantProfile data;

    public MerchantProfile getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
