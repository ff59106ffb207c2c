/*
 * Maps a promotion reply in which the data key holds a single PromotionDetail object, alongside
 * message and status strings, each with a getter and setter.
 */
package com.zaldalor.response;

import app.rewards.model.PromotionDetail;

import com.google.gson.annotations.SerializedName;

public class GetPromotionResponse {
    /**
     * Despite the plural field name, this is bound to the data key and holds one object, not a
     * list.
     */
    @SerializedName("data")
    private PromotionDetail promotionDetails;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    /**
     * Gson fills the fields directly rather than through this constructor, since there is no
     * no-argument constructor.
     */
    public GetPromotionResponse(PromotionDetail promotionDetails, String message, String status) {
        this.promotionDetails = promotionDetails;
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public PromotionDetail getPromotionDetails() {
        return promotionDetails;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPromotionDetails(PromotionDetail promotionDetails) {
        this.promotionDetails = promotionDetails;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
