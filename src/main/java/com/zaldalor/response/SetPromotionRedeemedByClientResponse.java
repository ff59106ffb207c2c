package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of redeeming a promotion; data is the redeem timestamp, null when the server sends none.
 */
public class SetPromotionRedeemedByClientResponse {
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
