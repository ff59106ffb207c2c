package com.zaldalor.response;

import app.rewards.model.StateInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the states call; data holds the states of the requested country.
 */
public class StatesResponse {
    @SerializedName("data")
    private List<StateInfo> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<StateInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
