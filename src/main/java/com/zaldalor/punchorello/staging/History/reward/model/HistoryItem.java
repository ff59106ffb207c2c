/*
 * Gson-mapped entry of the reward history list, filled from the JSON keys named in the
 * SerializedName annotations and read through getters named after those keys rather than after the
 * fields.
 */
package com.zaldalor.punchorello.staging.History.reward.model;

import com.google.gson.annotations.SerializedName;

public class HistoryItem {

    @SerializedName("history_type")
    private String historyType;

    @SerializedName("reference_id")
    private String referenceId;

    @SerializedName("message")
    private String message;

    @SerializedName("history_message")
    private String historyMessage;

    @SerializedName("time_stamp")
    private String timeStamp;

    @SerializedName("issue_date")
    private String issueDate;

    /**
     * Returns whatever Gson found under history_message, or null when that key was absent from the
     * reply.
     */
    public String getHistory_message() {
        return historyMessage;
    }

    public String getIssue_date() {
        return issueDate;
    }

    public String getMessage() {
        return message;
    }

    public String getTime_stamp() {
        return timeStamp;
    }
}
