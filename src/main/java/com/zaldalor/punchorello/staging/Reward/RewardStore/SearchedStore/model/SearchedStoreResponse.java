/*
 * A read-only holder that Gson fills from the reply; each getter returns its field as parsed, so a
 * key absent from the reply leaves its getter returning null.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model;

import app.rewards.model.RewardStore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of both store searches (searchRewardStore and searchNexusRewardStore). The presenter
 * branches on status and hands data, the stores found, to the view.
 */
public class SearchedStoreResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<RewardStore> data;

    public List<RewardStore> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * SearchPresenterBase compares this case-insensitively against OK and FAIL.
     */
    public String getStatus() {
        return status;
    }
}
