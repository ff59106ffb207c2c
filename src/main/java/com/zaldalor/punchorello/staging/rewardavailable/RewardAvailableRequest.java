package com.zaldalor.punchorello.staging.rewardavailable;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the GetRewardPromotion call: the store whose promotions are listed, for one contact.
 */
public class RewardAvailableRequest {

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("auth_key")
    private String authKey;

    public RewardAvailableRequest(String storeId, String contactId, String authKey) {
        this.storeId = storeId;
        this.contactId = contactId;
        this.authKey = authKey;
    }
}
