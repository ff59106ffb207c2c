/*
 * Request body for rating a store, written by Gson as auth_key, contact_id, message, rating and
 * store_id, with getters for the message, rating and store id.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class StoreRatingRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("message")
    private String message;
    /**
     * Rating is stored as a string, and the class checks no range or format.
     */
    @SerializedName("rating")
    private String rating;
    @SerializedName("store_id")
    private String storeId;

    public StoreRatingRequest(String authKey, String contactId, String message, String rating, String storeId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.message = message;
        this.rating = rating;
        this.storeId = storeId;
    }

    public String getMessage() {
        return message;
    }

    public String getRating() {
        return rating;
    }

    public String getStore_id() {
        return storeId;
    }
}
