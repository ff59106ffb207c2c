/*
 * Body of the brand settings call, with fields sent under the keys auth_key, brand_id, contact_id
 * and get. Values are set only through the constructor; the get field has no getter, and the
 * fragment passes null for it.
 */
package com.zaldalor.punchorello.staging.Interest.model;

import com.google.gson.annotations.SerializedName;

public class BrandSettingRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("brand_id")
    private String brandId;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("get")
    private String action;

    public BrandSettingRequest(String authKey, String brandId, String contactId, String action) {
        this.authKey = authKey;
        this.brandId = brandId;
        this.contactId = contactId;
        this.action = action;
    }

    public String getAuth_key() {
        return authKey;
    }

    public String getBrand_id() {
        return brandId;
    }

    public String getContact_id() {
        return contactId;
    }


}
