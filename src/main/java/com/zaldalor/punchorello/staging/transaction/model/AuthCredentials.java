/*
 * Carries the auth key and contact id for the last-transaction request, which Gson writes under
 * the keys auth_key and contact_id.
 */
package com.zaldalor.punchorello.staging.transaction.model;

import com.google.gson.annotations.SerializedName;

public class AuthCredentials {

    @SerializedName("auth_key")
    String authKey;

    @SerializedName("contact_id")
    String contactId;

    public AuthCredentials(String authKey,String contactId){
        this.authKey = authKey;
        this.contactId = contactId;
    }
}
