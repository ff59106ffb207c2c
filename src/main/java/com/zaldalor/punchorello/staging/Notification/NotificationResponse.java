/*
 * Gson envelope for the notification-viewed reply: a status string, a message and a
 * NotificationDetail under data. MessageActivity checks that the status is OK before reading data.
 */
package com.zaldalor.punchorello.staging.Notification;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private NotificationDetail data;

    public NotificationDetail getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

}
