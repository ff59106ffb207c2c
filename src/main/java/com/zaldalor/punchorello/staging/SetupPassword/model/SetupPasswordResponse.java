/*
 * The top-level set-password reply as Gson reads it: a status string, a message and the
 * SetupPasswordData payload, each null when its key is absent.
 */
package com.zaldalor.punchorello.staging.SetupPassword.model;

import com.google.gson.annotations.SerializedName;

public class SetupPasswordResponse {

    @SerializedName("data")
    private SetupPasswordData data;

    @SerializedName("message") private String message;
    @SerializedName("status") String status;

    public SetupPasswordData getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }
    public String getStatus() {
        return status;
    }

}
