/*
 * Visit-based form of RewardCard. It adds a points balance, per-day, per-visit and redeemed
 * points, an open text redeem rule, and lists of EarnRule and RedeemRule. Point values stay
 * strings as received.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitRewardCard extends RewardCard {
    @SerializedName("reward_visit_type")
    private String reward_visit_type;

    /**
     * The balance is text, so it must be parsed before being compared with the points in redeem
     * rules.
     */
    @SerializedName("balance_points")
    private String balance_points;

    @SerializedName("max_points_per_day")
    private String max_points_per_day;

    @SerializedName("max_points_per_visit")
    private String max_points_per_visit;

    @SerializedName("points_per_visit")
    private String points_per_visit;

    @SerializedName("redeemed_points")
    private String redeemed_points;

    @SerializedName("open_text_redeem_rule")
    private String open_text_redeem_rule;

    /**
     * Both rule lists are null rather than empty when their keys are missing, so their getters can
     * return null.
     */
    @SerializedName("earn_points_rule")
    private List<EarnRule> earn_points_rule;

    @SerializedName("redeem_points_rule")
    private List<RedeemRule> redeem_points_rule;

    public String getBalance_points() {
        return balance_points;
    }

    public List<EarnRule> getEarn_points_rule() {
        return earn_points_rule;
    }

    public List<RedeemRule> getRedeem_points_rule() {
        return redeem_points_rule;
    }

    public String getRedeemed_points() {
        return redeemed_points;
    }
}
