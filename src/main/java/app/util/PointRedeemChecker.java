/*
 * Decides whether a reward card's point balance covers the points of its first redemption rule.
 * RewardPoints cards are read directly, and any other card is cast to VisitRewardCard.
 */
package app.util;

import app.rewards.model.RewardCard;
import app.rewards.model.RewardPoints;
import app.rewards.model.VisitRewardCard;

public class PointRedeemChecker {
    public boolean isPointRedeemable(RewardCard rewardCard) {

        boolean isRedeemable = false;
        int currentPoints;
        Double requiredPoints;

        if (rewardCard instanceof RewardPoints) {

            currentPoints = Integer.parseInt(((RewardPoints) rewardCard).getBalance_points());
            requiredPoints = Double.parseDouble(((RewardPoints) rewardCard).getRedeem_points_rule().get(0).getPoints());
        } else {
            currentPoints = Integer.parseInt(((VisitRewardCard) rewardCard).getBalance_points());
            requiredPoints = Double.parseDouble(((VisitRewardCard) rewardCard).getRedeem_points_rule().get(0).getPoints());
        }

        // The required value is parsed as a double and truncated, so a rule of "12.7" is met by a
        // balance of 12.
        if (currentPoints >= requiredPoints.intValue()) {
            isRedeemable = true;
        }

        return isRedeemable;
    }
}
