/*
 * Serializable Gson model for the data block of a reward card reply; it holds only the
 * reward_card_id string.
 */
package com.zaldalor.punchorello.staging.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardCardData implements Serializable {
    @SerializedName("reward_card_id")
    private String reward_card_id;

    public String getReward_card_id() {
        return reward_card_id;
    }
}
