/*
 * Gson model for the detail of one notification, mapping snake_case JSON keys to fields.
 * MessageActivity reads the store name, address block and message through the getters.
 */
package com.zaldalor.punchorello.staging.Notification;

import com.google.gson.annotations.SerializedName;

public class NotificationDetail {

    @SerializedName("address_block")
    private String addressBlock;

    @SerializedName("message")
    private String message;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("created_date")
    private String createdDate;

    public String getAddress_block() {
        return addressBlock;
    }

    public String getMessage() {
        return message;
    }

    public String getStore_name() {
        return storeName;
    }
}
