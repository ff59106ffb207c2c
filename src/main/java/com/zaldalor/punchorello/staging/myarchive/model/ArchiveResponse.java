/*
 * Gson reads the archive reply into this class: a status that MyArchivePresenterImpl matches
 * case-insensitively against OK, AUTH_FAIL and FAIL, a message, and the cards under data, which
 * stays null when the key is absent.
 */
package com.zaldalor.punchorello.staging.myarchive.model;

import app.rewards.model.RewardCard2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArchiveResponse {

    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<RewardCard2> data;

    public List<RewardCard2> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
