/*
 * Request body for a gift card payment with a tip, written by Gson as amount, auth_key,
 * contact_id, gift_card_no, store_id, tips and vendor_id.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class GiftCardTipRequest {
    @SerializedName("amount")
    private String amount;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("gift_card_no")
    private String giftCardNo;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("tips")
    private String tips;
    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * The arguments follow the JSON key order, amount first and vendorId last. Mixing up
     * neighbours such as storeId and tips still compiles, since all of them are strings.
     */
    public GiftCardTipRequest(String amount, String authKey, String contactId, String giftCardNo, String storeId, String tips, String vendorId) {
        this.amount = amount;
        this.authKey = authKey;
        this.contactId = contactId;
        this.giftCardNo = giftCardNo;
        this.storeId = storeId;
        this.tips = tips;
        this.vendorId = vendorId;
    }

    /**
     * Amount and tips are held as strings, so any arithmetic on them needs parsing first.
     */
    public String getAmount() {
        return amount;
    }

    public String getTips() {
        return tips;
    }
}
