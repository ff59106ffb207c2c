/*
 * Gson model of the server's reply, holding status, message and data as strings;
 * FirebaseTokenRegistrar decides the outcome from the status and from whether data is empty.
 */
package com.zaldalor.punchorello.staging.FCM.model;

import com.google.gson.annotations.SerializedName;

public class NotificationsResponse
{

    @SerializedName("data")
    private String data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getData()
    {
        return data;
    }

    public String getMessage()
    {
        return message;
    }

    public String getStatus()
    {
        return status;
    }

}
