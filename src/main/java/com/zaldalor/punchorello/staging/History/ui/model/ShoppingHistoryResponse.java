/*
 * Gson-parsed reply of the shopping history call; ShoppingHistoryPresenterImpl reads status to
 * choose a branch, then hands data to the view on OK and message and status otherwise.
 */
package com.zaldalor.punchorello.staging.History.ui.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingHistoryResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<ShoppingHistoryItem> data;

    public List<ShoppingHistoryItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
