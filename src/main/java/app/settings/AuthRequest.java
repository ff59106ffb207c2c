/*
 * Request body that pairs an auth key with a contact id, written by Gson under the keys auth_key
 * and contact_id.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class AuthRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;

    public AuthRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }
}
