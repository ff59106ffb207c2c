/*
 * Request body for the reward history call: the constructor sets all seven values once, and Gson
 * writes them under the snake_case keys, with the paging values page_count and position sent as
 * strings.
 */
package com.zaldalor.punchorello.staging.History.reward.model;

import com.google.gson.annotations.SerializedName;

public class HistoryRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("filter_by")
    private String filterBy;

    @SerializedName("page_count")
    private String pageCount;

    @SerializedName("position")
    private String position;

    @SerializedName("reward_card_id")
    private String rewardCardId;

    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * Every parameter is a String, so two swapped arguments still compile and only show up as
     * wrong values in the request body.
     */
    public HistoryRequest(String authKey, String contactId, String filterBy, String pageCount, String position, String rewardCardId, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.filterBy = filterBy;
        this.pageCount = pageCount;
        this.position = position;
        this.rewardCardId = rewardCardId;
        this.vendorId = vendorId;
    }
}
