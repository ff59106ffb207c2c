/*
 * Gson model of the add-to-promotion reply. The interactor branches on status and passes message
 * on inside an ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Promotion.add.request;

import com.google.gson.annotations.SerializedName;

public class AddToMyPromotionResponse {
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
