package com.zaldalor.response;

import app.rewards.model.PushSetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the customer settings call; data holds one entry per push setting.
 */
public class GetCustomerSettingsResponse {
    @SerializedName("data")
    private List<PushSetting> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<PushSetting> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
