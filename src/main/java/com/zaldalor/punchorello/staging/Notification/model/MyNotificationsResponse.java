/*
 * Holds a parsed notifications reply: a status string that the presenter branches on, a message,
 * and the list of notification items.
 */
package com.zaldalor.punchorello.staging.Notification.model;

import app.rewards.model.NotificationItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyNotificationsResponse  implements Serializable
{

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @Expose
    @SerializedName("data")
    private List<NotificationItem> data = new ArrayList<>();

    public List<NotificationItem> getData() {
        return data;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
