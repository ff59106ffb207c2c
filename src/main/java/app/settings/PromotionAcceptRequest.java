/*
 * Serializable request body carrying a promotion's accept value for a contact at a store, written
 * by Gson as promotion_id, contact_id, store_id, accept and auth_key.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionAcceptRequest implements Serializable {
    @SerializedName("promotion_id")
    private String promotionId;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("store_id")
    private String storeId;
    /**
     * accept is a string, not a boolean, so its JSON form is whatever text the caller passes.
     */
    @SerializedName("accept")
    private String accept;
    @SerializedName("auth_key")
    private String authKey;

    public PromotionAcceptRequest(String promotionId, String contactId, String storeId, String accept, String authKey) {
        this.promotionId = promotionId;
        this.contactId = contactId;
        this.storeId = storeId;
        this.accept = accept;
        this.authKey = authKey;
    }
}
