/*
 * JSON body of a redeem request, built by RedeemRuleListActivity from the user profile, the chosen
 * rule's points and the card's ids. Gson writes each field under its snake_case SerializedName.
 * All values are strings, and the class has no getters.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model;

import com.google.gson.annotations.SerializedName;

public class RedeemRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("points")
    private String points;

    @SerializedName("reward_card_id")
    private String rewardCardId;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("vendor_id")
    private String vendorId;

    public RedeemRequest(String authKey, String contactId, String points, String rewardCardId, String storeId, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.points = points;
        this.rewardCardId = rewardCardId;
        this.storeId = storeId;
        this.vendorId = vendorId;
    }
}
