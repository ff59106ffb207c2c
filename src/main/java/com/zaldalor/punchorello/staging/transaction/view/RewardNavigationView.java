/*
 * Lets the last-transaction presenter open the reward card on OK or the rewards list on FAIL;
 * progress and error callbacks come from ProgressListener.
 */
package com.zaldalor.punchorello.staging.transaction.view;

import app.progress.ProgressListener;
import app.rewards.model.LoyaltyProgram;

public interface RewardNavigationView extends ProgressListener {

    void navigateToMyRewards();
    void navigateToRewardCard(LoyaltyProgram loyaltyPrograms);
}
