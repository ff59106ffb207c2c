/*
 * A reward card number and the date it was connected, both strings read from JSON keys and exposed
 * through getters only.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class LinkedCard {

    @SerializedName("connected_date")
    private String connected_date;

    @SerializedName("reward_card_number")
    private String reward_card_number;

    public String getConnected_date() {
        return connected_date;
    }

    public String getReward_card_number() {
        return reward_card_number;
    }
}
