/*
 * Gson request body with an auth key, contact id and store id under auth_key, contact_id and
 * store_id, set at construction and with no accessors.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class AuthStoreRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("store_id")
    private String storeId;

    public AuthStoreRequest(String authKey, String contactId, String storeId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.storeId = storeId;
    }
}
