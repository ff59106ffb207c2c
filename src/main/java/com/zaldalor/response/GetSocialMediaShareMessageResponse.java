package com.zaldalor.response;

import app.rewards.model.ShareMessage;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the social media share message call.
 */
public class GetSocialMediaShareMessageResponse {
    @SerializedName("data")
    private ShareMessage data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public ShareMessage getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
