/*
 * Request body naming a promotion and a store for a contact, serialized by Gson as auth_key,
 * contact_id, promotion_id and store_id.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class PromotionStoreRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("promotion_id")
    private String promotionId;
    @SerializedName("store_id")
    private String storeId;


    /**
     * The parameters follow that same order, with promotionId before storeId.
     */
    public PromotionStoreRequest(String authKey, String contactId, String promotionId, String storeId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.promotionId = promotionId;
        this.storeId = storeId;
    }
}
