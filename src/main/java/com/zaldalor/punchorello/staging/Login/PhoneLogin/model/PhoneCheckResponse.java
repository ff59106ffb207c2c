/*
 * Gson-mapped reply of the phone-number check. It holds a status string, a server message and the
 * list of matching user accounts, and these are read only through getters after deserialization.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.model;

import app.rewards.model.UserAccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneCheckResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<UserAccount> data;

    @SerializedName("status")
    private String status;

    public List<UserAccount> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
