/*
 * Gson target for the registration reply: a status string, a message, and the registered contact's
 * profile under "data".
 */
package com.zaldalor.punchorello.staging.Register.model;

import app.rewards.model.ContactProfile;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("data")
    ContactProfile data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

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
