/*
 * Holds three card counts (total, redeemable, redeemed) that Gson fills from JSON. Each is a
 * string, so parse it before adding or comparing, and expect null for a missing key.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardCounts implements Serializable {

    @SerializedName("total_cards")
    private String totalCards;

    @SerializedName("redeemable_cards")
    private String redeemableCards;

    @SerializedName("redeemed_cards")
    private String redeemedCards;

    public String getRedeemable_cards() {
        return redeemableCards;
    }

    public String getRedeemed_cards() {
        return redeemedCards;
    }

    public String getTotal_cards() {
        return totalCards;
    }

}
