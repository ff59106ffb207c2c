/*
 * Request body with a reward card id and an auth key under reward_card_id and auth_key; the
 * constructor takes the card id first.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class RewardCardAuthRequest {
    @SerializedName("reward_card_id")
    private String rewardCardId;
    @SerializedName("auth_key")
    private String authKey;

    public RewardCardAuthRequest(String rewardCardId, String authKey) {
        this.rewardCardId = rewardCardId;
        this.authKey = authKey;
    }
}
