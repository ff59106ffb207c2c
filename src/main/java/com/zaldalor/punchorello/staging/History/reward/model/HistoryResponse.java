/*
 * Gson-parsed reply of the reward history call; HistoryPresenterImpl picks a branch from status,
 * then passes data or message and status to the view.
 */
package com.zaldalor.punchorello.staging.History.reward.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Stays null when the reply carries no data key.
     */
    @SerializedName("data")
    private List<HistoryItem> data;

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
