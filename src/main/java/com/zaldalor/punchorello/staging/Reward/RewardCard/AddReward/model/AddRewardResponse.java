/*
 * Response body that Gson fills from the "message" and "status" keys; the interactor branches on
 * status and shows the message.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddRewardResponse implements Serializable{

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
