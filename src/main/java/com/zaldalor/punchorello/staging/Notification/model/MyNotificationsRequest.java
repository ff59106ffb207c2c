/*
 * Carries the four values of a notifications request under the Gson names used when it is
 * serialized; all of them are strings, including the page number and page size.
 */
package com.zaldalor.punchorello.staging.Notification.model;

import com.google.gson.annotations.SerializedName;

public class MyNotificationsRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    public MyNotificationsRequest(String authKey, String contactId, String pageNo, String pageSize) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
