package com.zaldalor.response;

import app.rewards.model.TagInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the business category call. A FAIL reply with an empty data list means there is no category.
 */
public class GetBusinessCategoryResponse {
    @SerializedName("data")
    private List<TagInfo> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<TagInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
