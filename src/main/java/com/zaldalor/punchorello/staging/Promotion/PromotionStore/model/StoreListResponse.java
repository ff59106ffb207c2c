/*
 * Envelope of the store-list reply, holding a status, a message and the list of stores under
 * "data".
 */
package com.zaldalor.punchorello.staging.Promotion.PromotionStore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreListResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<StoreItem> data = null;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The data
     */
    public List<StoreItem> getData() {
        return data;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }
}
