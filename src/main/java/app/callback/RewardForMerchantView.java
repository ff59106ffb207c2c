/*
 * Receives the LoyaltyProgram for a merchant's rewards, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.LoyaltyProgram;

public interface RewardForMerchantView extends ProgressListener {
    void onRewardForMerchantSuccess(LoyaltyProgram program);

}
