/*
 * Holds the server's reply to a connect request, filled by Gson from the message, status and data
 * keys; the presenter branches on the status text.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect.model;

import app.rewards.model.GiftCard2;

import com.google.gson.annotations.SerializedName;

public class GiftCardResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private GiftCard2 data;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
