/*
 * Holds the four string values of a favorite-reward update, each mapped by @SerializedName to the
 * snake_case JSON key that Gson uses. Only the favorite flag can be read back, through
 * getIs_favorite, which the presenter calls.
 */
package com.zaldalor.punchorello.staging.favreward.model;

import com.google.gson.annotations.SerializedName;

public class SetFavRewardRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("is_favorite")
    private String isFavorite;

    public String getIs_favorite() {
        return isFavorite;
    }

    @SerializedName("reward_program_id")
    private String rewardProgramId;


    public SetFavRewardRequest(String authKey, String contactId, String isFavorite, String rewardProgramId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.isFavorite = isFavorite;
        this.rewardProgramId = rewardProgramId;
    }
}
