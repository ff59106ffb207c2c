package com.zaldalor.response;

import app.rewards.model.RewardCardInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the share message call for one reward card.
 */
public class GetShareMessageResponse {
    @SerializedName("data")
    private RewardCardInfo data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public RewardCardInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
