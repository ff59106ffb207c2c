/*
 * Reply to the set-default request as read by Gson: the interactor branches on status, and message
 * is shown to the user.
 */
package com.zaldalor.punchorello.staging.GiftCard.setdefault.request;

import com.google.gson.annotations.SerializedName;

public class SetDefaultGiftCardResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
