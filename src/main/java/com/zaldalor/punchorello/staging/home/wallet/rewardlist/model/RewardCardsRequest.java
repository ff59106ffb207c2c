/*
 * Request body for a paged, filtered and sorted reward-card list; every value, including page
 * number and page size, is sent as a JSON string under its snake_case key.
 */
package com.zaldalor.punchorello.staging.home.wallet.rewardlist.model;

import com.google.gson.annotations.SerializedName;

public class RewardCardsRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("filter_by")
    private String filterBy;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    @SerializedName("sort_by")
    private String sortBy;

    /**
     * Arguments follow field order; swapping pageNo and pageSize still compiles because both are
     * strings.
     */
    public RewardCardsRequest(String authKey, String contactId, String filterBy, String pageNo, String pageSize, String sortBy) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.filterBy = filterBy;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
    }
}
