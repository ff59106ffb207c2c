/*
 * Request body carrying an auth key, a reward card id and a notification id, which Gson writes as
 * auth_key, reward_card_id and notification_id; the constructor sets all three.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class AuthRewardNotificationRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("reward_card_id")
    private String rewardCardId;
    @SerializedName("notification_id")
    private String notificationId;

    public AuthRewardNotificationRequest(String authKey, String rewardCardId, String notificationId) {
        this.authKey = authKey;
        this.rewardCardId = rewardCardId;
        this.notificationId = notificationId;
    }
}
