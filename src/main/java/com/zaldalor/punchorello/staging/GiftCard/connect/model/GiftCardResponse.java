package com.zaldalor.punchorello.staging.GiftCard.connect.model;

import common.core.model.GiftCardData;

import com.google.gson.annotations.SerializedName;

/**
 * The presenter branches on status: "OK", "AUTH_FAIL", or anything else.
 */
public class GiftCardResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private GiftCardData data;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
