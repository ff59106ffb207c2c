package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the promotion confirm call; data is the text handed on to the view with the message.
 */
public class PromotionConfirmResponse {
    @SerializedName("data")
    private String data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
