/*
 * Serializable body with reward_card_id and auth_key keys that declares no constructor or
 * accessors.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardCardRequest implements Serializable {
    @SerializedName("reward_card_id")
    private String rewardCardId;
    @SerializedName("auth_key")
    private String authKey;
}
