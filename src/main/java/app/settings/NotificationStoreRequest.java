/*
 * Serializable request body that ties a notification to a store for a contact; Gson writes
 * auth_key, contact_id, store_id and notification_id.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationStoreRequest implements Serializable {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("notification_id")
    private String notificationId;

    /**
     * The argument order matches the field order, with storeId before notificationId.
     */
    public NotificationStoreRequest(String authKey, String contactId, String storeId, String notificationId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.storeId = storeId;
        this.notificationId = notificationId;
    }
}
