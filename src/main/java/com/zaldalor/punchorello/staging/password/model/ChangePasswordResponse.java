/*
 * Gson-mapped reply to a password change, exposing only a status string and a message, both
 * read-only.
 */
package com.zaldalor.punchorello.staging.password.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordResponse implements Serializable {

    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "status")
    private String status;


    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
