/*
 * Gson-mapped history response holding an item list, a message and a status string. Presenters
 * branch on status values such as OK, FAIL and AUTH_FAIL.
 */
package com.zaldalor.punchorello.staging.History.model;

import com.google.gson.annotations.SerializedName;

import com.zaldalor.punchorello.staging.History.reward.model.HistoryItem;

import java.util.List;

public class HistoryResponse {
    @SerializedName("data")
    private List<HistoryItem> data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public List<HistoryItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
