/*
 * Request body for setting a preferred store: Gson serializes the three constructor values under
 * the snake_case JSON keys auth_key, contact_id and store_id.
 */
package com.zaldalor.punchorello.staging.home.store.preferredlocation.model;

import com.google.gson.annotations.SerializedName;

public class PreferredLocationRequest {

    public PreferredLocationRequest(String authKey, String contactId, String storeId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.storeId = storeId;
    }

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("store_id")
    private String storeId;
}
