/*
 * Request body for a promotion's store list; Gson writes the two fields under the keys
 * promotion_id and auth_key.
 */
package com.zaldalor.punchorello.staging.Promotion.PromotionStore.model;

import com.google.gson.annotations.SerializedName;

public class PromotionStoreRequest {
    @SerializedName("promotion_id")
    String promotionId;
    @SerializedName("auth_key")
    String authKey;

    public PromotionStoreRequest(String promotionId, String authKey) {
        this.promotionId = promotionId;

        this.authKey = authKey;
    }
}
