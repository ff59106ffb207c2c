/*
 * Gson body for registering a device token, carrying auth key, contact id, token and device type
 * under snake_case JSON names; all four are set once through the constructor and have no getters.
 */
package com.zaldalor.punchorello.staging.FCM.model;

import com.google.gson.annotations.SerializedName;

public class TokenRequest
{

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("device_token")
    private String deviceToken;

    @SerializedName("device_type")
    private String deviceType;

    public TokenRequest(String authKey, String contactId, String deviceToken, String deviceType)
    {
        this.authKey = authKey;
        this.contactId = contactId;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
    }
}
