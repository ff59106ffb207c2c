/*
 * Serializable body with auth_key, contact_id and store_id keys that declares only private fields,
 * with no constructor or accessors.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreContactRequest implements Serializable {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("store_id")
    private String storeId;
}
