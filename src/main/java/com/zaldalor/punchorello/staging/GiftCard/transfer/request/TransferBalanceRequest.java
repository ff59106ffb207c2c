/*
 * Body of the transfer call; Gson writes each field under the snake_case key in its
 * SerializedName.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.request;

import com.google.gson.annotations.SerializedName;

public class TransferBalanceRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("from_gift_card_no")
    private String fromGiftCardNo;

    @SerializedName("to_gift_card_no")
    private String toGiftCardNo;

    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * Argument order is auth key, contact id, source card number, destination card number, vendor
     * id; swapping the two card arguments would reverse the transfer.
     */
    public TransferBalanceRequest(String authKey, String contactId, String fromCard, String toCard, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        fromGiftCardNo = fromCard;
        toGiftCardNo = toCard;
        this.vendorId = vendorId;
    }

    public String getFrom_gift_card_no() {
        return fromGiftCardNo;
    }

    public String getTo_gift_card_no() {
        return toGiftCardNo;
    }

}
