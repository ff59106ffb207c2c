/*
 * Request body for a reward card call. It is serialized to the JSON keys auth_key, contact_id,
 * reward_program_id, store_id and vendor_id, all as strings.
 */
package com.zaldalor.punchorello.staging.rewards.model;

import com.google.gson.annotations.SerializedName;

public class RewardCardRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("reward_program_id")
    private String reward_program_id;

    @SerializedName("store_id")
    private String store_id;

    @SerializedName("vendor_id")
    private String vendor_id;

    /**
     * The arguments are in the same order as the JSON keys; all are strings, and none are checked
     * here.
     */
    public RewardCardRequest(String authKey, String contactId, String reward_program_id, String store_id, String vendor_id) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.reward_program_id = reward_program_id;
        this.store_id = store_id;
        this.vendor_id = vendor_id;
    }
}
