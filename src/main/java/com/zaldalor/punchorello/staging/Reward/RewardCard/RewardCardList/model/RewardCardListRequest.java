/*
 * Request body for the reward card list call. Gson writes each field under the snake_case key in
 * its annotation, such as auth_key or page_no. Every value, paging included, is sent as a string.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model;

import com.google.gson.annotations.SerializedName;

public class RewardCardListRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("search")
    private String search;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    /**
     * Arguments are stored as given. A null search, page or other value stays null, and by default
     * Gson leaves null fields out of the JSON.
     */
    public RewardCardListRequest(String authKey, String contactId, String vendorId, String search, String pageNo, String pageSize) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.search = search;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
