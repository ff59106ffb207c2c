package com.zaldalor.response;

import app.rewards.model.GiftCard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the gift card call; the data key becomes the cards.
 */
public class GetGiftCardResponse {
    @SerializedName("data")
    private List<GiftCard> cards;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<GiftCard> getCards() {
        return cards;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
