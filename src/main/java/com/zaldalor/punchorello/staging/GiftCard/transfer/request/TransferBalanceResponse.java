/*
 * Reply to the transfer call, filled by Gson from the status, message and data keys.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.request;

import app.rewards.model.GiftCard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransferBalanceResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Cards whose balances the fragment matches by gift card id after an OK status.
     */
    @SerializedName("data")
    private List<GiftCard> cardList;

    public List<GiftCard> getCardList() {
        return cardList;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
