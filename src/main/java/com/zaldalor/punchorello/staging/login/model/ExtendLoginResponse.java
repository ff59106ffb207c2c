/*
 * Parsed login extension response. Only status has a getter, and ExtendLoginPresenter treats
 * exactly "OK" as success.
 */
package com.zaldalor.punchorello.staging.login.model;

import com.google.gson.annotations.SerializedName;

public class ExtendLoginResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }
}
