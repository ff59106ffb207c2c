/*
 * Request body for the login extension call; Gson writes the auth key and contact id under the
 * snake_case names in the annotations.
 */
package com.zaldalor.punchorello.staging.login.model;

import com.google.gson.annotations.SerializedName;

public class ExtendLoginRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;

    public ExtendLoginRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }
}
