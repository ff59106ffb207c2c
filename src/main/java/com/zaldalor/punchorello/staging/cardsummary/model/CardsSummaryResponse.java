/*
 * Gson-filled shape of a cards-summary reply: a status text, a message and the card counts under
 * data. It has getters only, so the values come from deserialization.
 */
package com.zaldalor.punchorello.staging.cardsummary.model;

import app.rewards.model.CardCounts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardsSummaryResponse implements Serializable{

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CardCounts data;

    public CardCounts getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
