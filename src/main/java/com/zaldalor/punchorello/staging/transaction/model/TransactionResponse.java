/*
 * Holds the last-transaction reply that Gson fills from the status, message and data keys.
 * LastTransactionPresenter branches on the status text (OK, AUTH_FAIL or FAIL) and passes data on
 * only when it is OK.
 */
package com.zaldalor.punchorello.staging.transaction.model;

import app.rewards.model.LoyaltyProgram;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionResponse implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private LoyaltyProgram data;

    public LoyaltyProgram getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
