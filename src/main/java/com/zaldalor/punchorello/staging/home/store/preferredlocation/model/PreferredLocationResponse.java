/*
 * Gson model of the preferred-location reply: a message, a status string that the presenter
 * branches on, and a list of StoreDetail entries under data.
 */
package com.zaldalor.punchorello.staging.home.store.preferredlocation.model;

import app.rewards.model.StoreDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreferredLocationResponse {

    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    String message;

    public String getStatus() {
        return status;
    }

    @SerializedName("status")
    String status;

    @SerializedName("data")
    List<StoreDetail> data;
}
