/*
 * Carries the credentials and contact id for the favourite reward cards call; Gson writes the
 * fields under the keys auth_key and contact_id.
 */
package com.zaldalor.punchorello.staging.favrewards.model;

import com.google.gson.annotations.SerializedName;

public class FavRewardCardsRequest {
    @SerializedName("auth_key")
    String authKey;
    @SerializedName("contact_id")
    String contactId;

    public FavRewardCardsRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }
}
