/*
 * Request body for adding a promotion to the user's list. Gson writes each field under its
 * snake_case JSON name.
 */
package com.zaldalor.punchorello.staging.Promotion.add.request;

import com.google.gson.annotations.SerializedName;

public class AddToMyPromotionRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("promotion_id")
    private String promotionId;
    @SerializedName("store_id")
    private String storeId;

    /**
     * Parameters come in the order auth key, contact id, promotion id, store id, and all four are
     * stored as given.
     */
    public AddToMyPromotionRequest(String authkey, String contactId, String promotionId, String storeId) {
        this.authKey = authkey;
        this.contactId = contactId;
        this.promotionId = promotionId;
        this.storeId = storeId;
    }
}
