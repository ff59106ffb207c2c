/*
 * Gson-parsed reply to a redeem call. RedeemRepositoryImpl branches on status, and the activity
 * takes the updated card from data by program type.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model;

import app.rewards.model.RewardProgram;

import com.google.gson.annotations.SerializedName;

public class RedeemResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private RewardProgram data;

    public RewardProgram getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
