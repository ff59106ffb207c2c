/*
 * One redemption rule: an amount, a points value and a description, all strings, built either by
 * Gson or by the constructor. VisitRewardCard holds a list of these under redeem_points_rule.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedeemRule implements Serializable {

    @SerializedName("amount")
    private String amount;

    @SerializedName("points")
    private String points;

    @SerializedName("redeem_description")
    private String redeem_description;

    public RedeemRule(String amount, String points, String redeem_description) {
        this.amount = amount;
        this.points = points;
        this.redeem_description = redeem_description;
    }

    public String getAmount() {
        return amount;
    }

    public String getPoints() {
        return points;
    }

    public String getRedeem_description() {
        return redeem_description;
    }
}
