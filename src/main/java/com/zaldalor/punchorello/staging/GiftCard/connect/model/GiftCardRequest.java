/*
 * Holds the fields sent when connecting a gift card, each mapped by Gson to the snake_case JSON
 * key named in its annotation.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect.model;

import com.google.gson.annotations.SerializedName;

public class GiftCardRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("gift_card_no")
    private String giftCardNo;
    @SerializedName("pin_code")
    private String pinCode;
    @SerializedName("vendor_id")
    private String vendorId;

    public GiftCardRequest(String authKey, String contactId, String giftCardNo, String pinCode, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.giftCardNo = giftCardNo;
        this.pinCode = pinCode;
        this.vendorId = vendorId;
    }

    /**
     * Only the card number can be read back; the other fields are set through the constructor and
     * read only by Gson serialization.
     */
    public String getGift_card_no() {
        return giftCardNo;
    }
}
