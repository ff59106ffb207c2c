/*
 * Gson-mapped brand settings reply: the status, which the interactor checks for OK, FAIL or
 * AUTH_FAIL, a message, and the data object holding settings and interests.
 */
package com.zaldalor.punchorello.staging.Interest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandSettingResponse implements Serializable{
    @SerializedName("data")
    private BrandSettingData data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public BrandSettingData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
