/*
 * Gson-mapped reply to the reward-store lookup. The presenter acts on status, shows message when
 * the status is FAIL, and passes data on when it is OK.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model;

import app.rewards.model.StoreDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardStoresResponse {

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    @SerializedName("data")
    List<StoreDetail> data;

    public List<StoreDetail> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
