package com.zaldalor.response;

import app.rewards.model.BrandInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the matching brands search; data holds the brands found.
 */
public class MatchingBrandsResponse {
    @SerializedName("data")
    private List<BrandInfo> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<BrandInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
