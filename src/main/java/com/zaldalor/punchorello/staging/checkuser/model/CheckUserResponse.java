/*
 * Gson-mapped reply to a user check: a status string, an unread message, and the matched account
 * under the "data" key.
 */
package com.zaldalor.punchorello.staging.checkuser.model;

import app.rewards.model.UserAccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckUserResponse implements Serializable {

    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "data")
    private UserAccount data;

    /**
     * The presenter reads this only after the status is OK.
     */
    public UserAccount getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
