/*
 * Holds a reward card's points data as Gson reads it: balance, earned and redeemed totals, unlock
 * code, earn and redeem rule lists, and bonus, per-visit and per-day limits. Only the balance can
 * be changed after loading.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Point values and flags are all strings, so parse them before any arithmetic or comparison.
 * RewardCard's fields are mapped together with these.
 */
public class RewardPoints extends RewardCard {
    @SerializedName("balance_points")
    private String balancePoints;
    @SerializedName("earned_points")
    private String earnedPoints;
    @SerializedName("redeemed_points")
    private String redeemedPoints;
    @SerializedName("available_reward")
    private String availableReward;
    @SerializedName("enable_unlock_code")
    private String enableUnlockCode;
    @SerializedName("unlock_code")
    private String unlockCode;
    /**
     * A missing key leaves these rule lists null, not empty, so check for null before iterating.
     */
    @SerializedName("earn_points_rule")
    private List<EarnRule> earnPointsRule;
    @SerializedName("redeem_points_rule")
    private List<RedeemRule> redeemPointsRule;
    @SerializedName("open_text_earn_rule")
    private String openTextEarnRule;
    @SerializedName("open_text_redeem_rule")
    private String openTextRedeemRule;
    @SerializedName("reward_promotion_image")
    private String rewardPromotionImage;
    @SerializedName("reward_point_type")
    private String rewardPointType;
    @SerializedName("allow_bonus_points")
    private String allowBonusPoints;
    @SerializedName("max_bonus_points")
    private String maxBonusPoints;
    @SerializedName("max_points_per_visit")
    private String maxPointsPerVisit;
    @SerializedName("max_points_per_day")
    private String maxPointsPerDay;

    public String getAvailable_reward() {
        return availableReward;
    }

    public String getBalance_points() {
        return balancePoints;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter this object.
     */
    public List<EarnRule> getEarn_points_rule() {
        return earnPointsRule;
    }

    public List<RedeemRule> getRedeem_points_rule() {
        return redeemPointsRule;
    }

    public String getRedeemed_points() {
        return redeemedPoints;
    }

    public String getReward_promotion_image() {
        return rewardPromotionImage;
    }

    /**
     * Replaces the balance string in place; the earned and redeemed values are not adjusted to
     * match.
     */
    public void setBalance_points(String points) {
        this.balancePoints = points;
    }
}
