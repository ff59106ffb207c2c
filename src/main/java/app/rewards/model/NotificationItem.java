/*
 * Holds one notification read from JSON by Gson. Every field, including the viewed value and both
 * timestamps, is kept as a string. Viewed is the only value with a setter, so a caller can update
 * it in place after loading.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationItem implements Serializable {

    @SerializedName("notification_id")
    private String notificationId;

    @SerializedName("vendor_logo")
    private String vendorLogo;

    @SerializedName("vendor_name")
    private String vendorName;

    @SerializedName("brand_logo")
    private String brandLogo;

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("viewed")
    private String viewed;

    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("source_id")
    private String sourceId;

    @SerializedName("relative_id")
    private String relativeId;

    @SerializedName("current_utc")
    private String currentUtc;

    @SerializedName("source_type")
    private String sourceType;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("store_id")
    private String storeId;

    public String getBrand_name() {
        return brandName;
    }

    /**
     * Returns the raw created_date text; no parsing or time zone handling happens here.
     */
    public String getCreated_date() {
        return createdDate;
    }

    /**
     * Returns the current_utc value from the same payload as unparsed text, alongside
     * created_date.
     */
    public String getCurrent_utc() {
        return currentUtc;
    }

    public String getMessage() {
        return message;
    }

    public String getNotification_id() {
        return notificationId;
    }

    public String getRelative_id() {
        return relativeId;
    }

    public String getSource_type() {
        return sourceType;
    }

    public String getStore_id() {
        return storeId;
    }

    public String getViewed() {
        return viewed;
    }

    /**
     * Accepts any string, including null, and nothing checks it against the values the JSON uses.
     */
    public void setViewed(String viewed) {
        this.viewed = viewed;
    }
}
