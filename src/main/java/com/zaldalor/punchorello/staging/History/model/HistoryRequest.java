/*
 * Request body for a paged history call. Gson writes its five string fields under snake_case keys
 * such as auth_key and page_no. The values are set only through the constructor, and the class has
 * no getters.
 */
package com.zaldalor.punchorello.staging.History.model;

import com.google.gson.annotations.SerializedName;

public class HistoryRequest {

    public HistoryRequest(String authKey, String contactId, String pageNo, String pageSize, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.vendorId = vendorId;
    }

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    @SerializedName("vendor_id")
    private String vendorId;

}
