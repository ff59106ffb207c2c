/*
 * Reply to the reward card list call as Gson reads it. The status string picks the presenter's
 * branch, message carries the server's text on failure, and the data array becomes the LinkedCard
 * list.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model;

import app.rewards.model.LinkedCard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardCardListResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<LinkedCard> rewardCardList;

    public String getMessage() {
        return message;
    }

    public List<LinkedCard> getRewardCardList() {
        return rewardCardList;
    }

    public String getStatus() {
        return status;
    }
}
