/*
 * Request body for setting the default gift card, which Gson writes with the four constructor
 * values under the snake_case keys given by @SerializedName.
 */
package com.zaldalor.punchorello.staging.GiftCard.setdefault.request;

import com.google.gson.annotations.SerializedName;

public class SetDefaultGiftCardRequest {

    /**
     * The arguments are auth key, contact id, card number and vendor id, in that order. The
     * fragment fills them from the stored user profile, the selected card and the vendor.
     */
    public SetDefaultGiftCardRequest(String auth_key,
                                     String contact_id, String gift_card_no, String vendor_id) {
        super();
        this.authKey = auth_key;
        this.contactId = contact_id;

        this.giftCardNo = gift_card_no;

        this.vendorId = vendor_id;


    }

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("gift_card_no")
    private String giftCardNo;
    @SerializedName("vendor_id")
    private String vendorId;
}
