package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the redeemable points check. data is true when the card holds enough points to redeem;
 * otherwise message says why not.
 */
public class CheckRedeemablePointsResponse {
    @SerializedName("data")
    private boolean data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public boolean isData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
