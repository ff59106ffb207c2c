/*
 * Request body with auth_key, contact_id, points and reward_card_id keys; it declares no
 * constructor or accessors, only the four private fields.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class PointsRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("points")
    private String points;
    @SerializedName("reward_card_id")
    private String rewardCardId;
}
