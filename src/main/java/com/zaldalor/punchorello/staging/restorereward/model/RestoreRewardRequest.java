/*
 * Body for the restore reward call: the auth key and the id of the reward card to restore, written
 * by Gson under auth_key and reward_card_id.
 */
package com.zaldalor.punchorello.staging.restorereward.model;

import com.google.gson.annotations.SerializedName;

public class RestoreRewardRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("reward_card_id")
    private String rewardCardId;

    public RestoreRewardRequest(String authKey, String rewardCardId) {
        this.authKey = authKey;
        this.rewardCardId = rewardCardId;
    }
}
