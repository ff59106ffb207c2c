/*
 * Serializable request body holding a contact id and an auth key as contact_id and auth_key; the
 * constructor takes the contact id first.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactSessionRequest implements Serializable {
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("auth_key")
    private String authKey;
    
    public ContactSessionRequest(String contactId, String authKey) {
        this.contactId = contactId;
        this.authKey = authKey;
    }
}
