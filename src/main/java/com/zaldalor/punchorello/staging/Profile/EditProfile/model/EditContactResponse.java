/*
 * Gson maps the server's reply to a contact edit from the data, message and status keys; only
 * message and status can be read, and the presenter branches on status.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditContactResponse implements Serializable{
    @SerializedName("data")
    private String data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
