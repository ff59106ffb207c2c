/*
 * Request body for adding a reward card. Gson writes the four fields under the snake_case names in
 * @SerializedName. There are no getters, and the values are fixed at construction.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddRewardRequest implements Serializable {
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("reward_card_number")
    private String rewardCardNumber;
    @SerializedName("auth_key")
    private String authKey;

    public AddRewardRequest(String contactId, String vendorId, String rewardCardNumber, String authKey) {
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.rewardCardNumber = rewardCardNumber;
        this.authKey = authKey;
    }
}
