/*
 * Wraps a store credit reply: a status that the presenter matches against known codes, a message,
 * and the list of credits.
 */
package com.zaldalor.punchorello.staging.storecredit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCreditResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This stays null when the JSON has no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<StoreCredit> data = null;

    public List<StoreCredit> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }


}
