/*
 * Parsed stores response. The status string drives FeedbackRewardStoresPresenter's branching, and
 * the data array becomes the StoreDetail list handed to the view; message has no getter.
 */
package com.zaldalor.punchorello.staging.feedback.model;

import app.rewards.model.StoreDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackRewardStoresResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<StoreDetail> otherRewardStoreList;

    public List<StoreDetail> getOtherRewardStoreList() {
        return otherRewardStoreList;
    }

    public String getStatus() {
        return status;
    }
}
