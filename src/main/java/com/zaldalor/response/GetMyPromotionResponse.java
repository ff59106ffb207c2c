package com.zaldalor.response;

import app.rewards.model.PromotionSummary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the my-promotions call. A FAIL reply with an empty data list means the user has none.
 */
public class GetMyPromotionResponse {
    @SerializedName("data")
    private List<PromotionSummary> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<PromotionSummary> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
