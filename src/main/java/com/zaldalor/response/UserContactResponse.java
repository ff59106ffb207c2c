package com.zaldalor.response;

import app.rewards.model.UserProfile;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the user contact call; data holds the user's profile.
 */
public class UserContactResponse {
    @SerializedName("data")
    private UserProfile data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public UserProfile getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
