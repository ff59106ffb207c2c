/*
 * Receives the reward card as a LoyaltyProgram, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.LoyaltyProgram;

public interface RewardCardView extends ProgressListener {
    void onRewardCardSuccess(LoyaltyProgram card);
}
