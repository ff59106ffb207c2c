/*
 * Serializable request body with a contact id and an auth key under contact_id and auth_key, set
 * only by the constructor.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactAuthRequest implements Serializable {
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("auth_key")
    private String authKey;

    public ContactAuthRequest(String contactId, String authKey) {
        this.contactId = contactId;
        this.authKey = authKey;
    }
}
