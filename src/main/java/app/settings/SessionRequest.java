/*
 * Request body of an auth key and a contact id. Its fields are package-private, so code in the
 * same package can read or change them.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class SessionRequest {
    @SerializedName("auth_key")
    String authKey;
    @SerializedName("contact_id")
    String contactId;

    public SessionRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }
}
