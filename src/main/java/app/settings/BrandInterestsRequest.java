/*
 * Request body that ties a contact's list of Interest objects to a brand, written by Gson under
 * auth_key, brand_id, contact_id and interests.
 */
package app.settings;

import app.rewards.model.Interest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandInterestsRequest {

    @SerializedName(value = "auth_key")
    private String authKey;
    @SerializedName(value = "brand_id")
    private String brandId;
    @SerializedName(value = "contact_id")
    private String contactId;
    @SerializedName(value = "interests")
    private List<Interest> interests;

    public BrandInterestsRequest(String authKey, String brandId, String contactId, List<Interest> interests) {
        this.authKey = authKey;
        this.brandId = brandId;
        this.contactId = contactId;
        // Keeps the caller's list itself, not a copy.
        this.interests = interests;
    }
}
