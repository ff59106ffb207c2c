/*
 * JSON body of the customer-setting call; Gson writes the four string fields under the snake_case
 * keys named in their annotations.
 */
package com.zaldalor.punchorello.staging.customersetting.request;

import com.google.gson.annotations.SerializedName;

public class CustomerSettingRequest {
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    /**
     * Kept as a string, so the caller decides how the on/off value is written.
     */
    @SerializedName("enable")
    private String enable;

    @SerializedName("setting_code")
    private String settingCode;

    public CustomerSettingRequest(String authKey, String contactId, String enable, String settingCode) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.enable = enable;
        this.settingCode = settingCode;
    }
}
