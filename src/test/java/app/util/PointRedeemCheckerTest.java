package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.rewards.model.RewardPoints;
import app.rewards.model.VisitRewardCard;

import com.google.gson.Gson;

import org.junit.Test;

/** The check the Visa gift card screens make before offering or sending a redemption. */
public class PointRedeemCheckerTest {

    private static final String RULES = ",\"redeem_points_rule\":[{\"amount\":\"5\",\"points\":\"100\"},{\"amount\":\"15\",\"points\":\"250\"}]}";

    @Test
    public void aBalanceMustCoverTheFirstRule() {
        PointRedeemChecker checker = new PointRedeemChecker();
        Gson gson = new Gson();
        assertTrue(checker.isPointRedeemable(gson.fromJson("{\"balance_points\":\"100\"" + RULES, RewardPoints.class)));
        assertFalse(checker.isPointRedeemable(gson.fromJson("{\"balance_points\":\"99\"" + RULES, RewardPoints.class)));
        // Visit cards are checked the same way, and a fractional rule is cut to whole points.
        assertTrue(checker.isPointRedeemable(gson.fromJson("{\"balance_points\":\"9\",\"redeem_points_rule\":[{\"points\":\"9.7\"}]}", VisitRewardCard.class)));
        assertFalse(checker.isPointRedeemable(gson.fromJson("{\"balance_points\":\"8\",\"redeem_points_rule\":[{\"points\":\"9.7\"}]}", VisitRewardCard.class)));
    }
}
