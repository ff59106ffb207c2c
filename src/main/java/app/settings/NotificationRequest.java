/*
 * Serializable request body naming a notification and a promotion for a contact, written by Gson
 * as auth_key, contact_id, notification_id and promotion_id.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationRequest implements Serializable {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("notification_id")
    private String notificationId;
    @SerializedName("promotion_id")
    private String promotionId;

    /**
     * All four arguments are strings in JSON key order, so swapping notificationId and promotionId
     * still compiles.
     */
    public NotificationRequest(String authKey, String contactId, String notificationId, String promotionId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.notificationId = notificationId;
        this.promotionId = promotionId;
    }
}
