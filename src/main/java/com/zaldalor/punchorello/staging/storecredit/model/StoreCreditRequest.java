/*
 * Carries the parameters of a store credit request, which Gson writes under snake_case keys.
 */
package com.zaldalor.punchorello.staging.storecredit.model;

import com.google.gson.annotations.SerializedName;

public class StoreCreditRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    /**
     * The argument order differs from the field order: auth key comes last, and page number and
     * size are passed as strings.
     */
    public StoreCreditRequest(String contactId, String pageNo, String pageSize, String authKey) {
        this.contactId = contactId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.authKey = authKey;
    }
}
