/*
 * Gson model of the subscribe reply: message and status are read through getters, and data arrives
 * as a single string.
 */
package com.zaldalor.punchorello.staging.home.store.subscribe.model;

import com.google.gson.annotations.SerializedName;

public class SubscribeResponse {

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("status")
    String status;

    @SerializedName("data")
    String data;

}
