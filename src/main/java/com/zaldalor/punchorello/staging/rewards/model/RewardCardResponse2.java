/*
 * Serializable envelope for a reward card reply, with status, message and a data block parsed into
 * RewardCardData. Because RewardCardData is also Serializable, the whole object can go into an
 * Intent or Bundle extra.
 */
package com.zaldalor.punchorello.staging.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardCardResponse2 implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private RewardCardData rewardCardData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RewardCardData getData() {
        return rewardCardData;
    }
}
