/*
 * Gson target for the favourite reward cards reply. FavRewardCardsUseCaseImpl chooses its branch
 * by status, puts message into the ErrorInfo on FAIL, and hands data to the view on OK.
 */
package com.zaldalor.punchorello.staging.favrewards.model;

import app.rewards.model.RewardCard2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavRewardCardsResponse {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<RewardCard2> data;

    public List<RewardCard2> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
