/*
 * Request body for the reward-store lookup, sent as JSON by Gson under the snake_case keys in the
 * annotations. Coordinates are held as strings.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model;

import com.google.gson.annotations.SerializedName;

public class RewardStoresRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("my_latitude")
    private String latitude;

    @SerializedName("my_longitude")
    private String longitude;

    @SerializedName("reward_program_id")
    private String rewardProgramId;

    /**
     * The parameter order differs from the field order, so callers must pass the program id second
     * and the store id third.
     */
    public RewardStoresRequest(String authKey, String rewardProgramId, String storeId, String latitude, String longitude) {
        this.authKey = authKey;
        this.rewardProgramId = rewardProgramId;
        this.storeId = storeId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
