package com.zaldalor.response;

import app.rewards.model.Promotion2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the reward promotion call; data holds the promotions available at the store.
 */
public class RewardAvailableResponse {
    @SerializedName("data")
    private List<Promotion2> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<Promotion2> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
