/*
 * Holds the auth key and contact id for a cards-summary request, named auth_key and contact_id
 * when Gson serializes it.
 */
package com.zaldalor.punchorello.staging.cardsummary.model;

import com.google.gson.annotations.SerializedName;

public class CardsSummaryRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    public CardsSummaryRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }

}
