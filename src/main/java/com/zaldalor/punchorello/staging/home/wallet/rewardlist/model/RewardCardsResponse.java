/*
 * Gson model of the wallet reply: status and message drive the presenter's branching, and data
 * holds the RewardCard2 list handed to the view on success.
 */
package com.zaldalor.punchorello.staging.home.wallet.rewardlist.model;

import app.rewards.model.RewardCard2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardCardsResponse {

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    public List<RewardCard2> getData() {
        return data;
    }

    @SerializedName("data")
    List<RewardCard2> data;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
