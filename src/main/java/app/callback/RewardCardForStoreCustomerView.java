/*
 * Receives the LoyaltyProgram for a store customer's reward card, plus the ProgressListener
 * methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.LoyaltyProgram;

public interface RewardCardForStoreCustomerView extends ProgressListener {
    void onRewardCardForStoreCustomerSuccess(LoyaltyProgram program);
}
