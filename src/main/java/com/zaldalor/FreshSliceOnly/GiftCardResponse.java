/*
 * Gson model of the gift card reply: the status that GiftCardPresenter branches on (OK, FAIL,
 * AUTH_FAIL), a message, and the card read from the JSON key data.
 */
package com.zaldalor.FreshSliceOnly;

import app.rewards.model.GiftCard2;

import com.google.gson.annotations.SerializedName;

public class GiftCardResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public GiftCard2 getCards() {
        return cards;
    }

    @SerializedName("data")
    private GiftCard2 cards;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
