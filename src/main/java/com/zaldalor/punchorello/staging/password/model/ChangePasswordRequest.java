/*
 * Gson body for a password change, pairing the auth key and contact id that identify the caller
 * with the new and old passwords.
 */
package com.zaldalor.punchorello.staging.password.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName(value = "auth_key")
    private String authKey;

    @SerializedName(value = "contact_id")
    private String contactId;

    @SerializedName(value = "new_password")
    private String newPassword;

    @SerializedName(value = "old_password")
    private String oldPassword;

    /**
     * Fields are set only here, and the class has no setters or getters.
     */
    public ChangePasswordRequest(String authKey, String contactId, String newPassword, String oldPassword) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }
}
