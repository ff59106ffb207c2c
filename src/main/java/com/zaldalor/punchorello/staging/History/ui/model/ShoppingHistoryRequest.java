/*
 * Request body for the shopping history call. The constructor sets all seven values once, and Gson
 * writes them under snake_case keys, with paging sent as the page_no and page_size strings.
 */
package com.zaldalor.punchorello.staging.History.ui.model;

import com.google.gson.annotations.SerializedName;

public class ShoppingHistoryRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")

    private String contactId;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("filter_by")
    private String filterBy;

    @SerializedName("page_no")
    private String pageNumber;

    @SerializedName("page_size")
    private String pageSize;

    @SerializedName("inventory_type")
    private String inventoryType;

    /**
     * Parameters are all Strings in field order, so swapped arguments compile and only surface as
     * wrong request values.
     */
    public ShoppingHistoryRequest(String authKey, String contactId, String vendorId, String filterBy, String pageNumber, String pageSize, String inventoryType) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.filterBy = filterBy;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.inventoryType = inventoryType;
    }
}
