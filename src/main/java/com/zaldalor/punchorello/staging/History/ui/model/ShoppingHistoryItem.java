/*
 * Gson-mapped row of the shopping history list. Every field carries @Expose, which only matters
 * when the Gson instance is built to require it, and the getters are named after the JSON keys.
 */
package com.zaldalor.punchorello.staging.History.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingHistoryItem {

    @Expose
    @SerializedName("location_name")
    private String locationName;

    @Expose
    @SerializedName("total_amount")
    private String totalAmount;

    @Expose
    @SerializedName("transaction_time")
    private String transactionTime;

    /**
     * Held as transactionId but keyed inventory_transaction_id in JSON and in its getter name.
     */
    @Expose
    @SerializedName("inventory_transaction_id")
    private String transactionId;

    @Expose
    @SerializedName("inventory_type_code")
    private String inventoryTypeCode;

    public String getInventory_transaction_id() {
        return transactionId;
    }

    public String getLocation_name() {
        return locationName;
    }

    public String getTotal_amount() {
        return totalAmount;
    }

    public String getTransaction_time() {
        return transactionTime;
    }
}
