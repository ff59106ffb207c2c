/*
 * Request body that sends a contact's FeatureFlag settings for a brand, serialized by Gson as
 * auth_key, brand_id, contact_id and settings. The fields are set in the constructor and read
 * through getters whose names follow the JSON keys rather than the field names.
 */
package app.settings;

import app.rewards.model.FeatureFlag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandSettingsRequest {
    @SerializedName(value = "auth_key")
    private String authKey;
    @SerializedName(value = "brand_id")
    private String brandId;
    @SerializedName(value = "contact_id")
    private String contactId;
    @SerializedName(value = "settings")
    private List<FeatureFlag> settings;

    public BrandSettingsRequest(String authKey, String brandId, String contactId, List<FeatureFlag> settings) {
        this.authKey = authKey;
        this.brandId = brandId;
        this.contactId = contactId;
        this.settings = settings;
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

    public List<FeatureFlag> getSettings() {
        return settings;
    }
}
