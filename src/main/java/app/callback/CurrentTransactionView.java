/*
 * Receives the LoyaltyProgram for the current transaction, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.LoyaltyProgram;

public interface CurrentTransactionView extends ProgressListener {
    void onCurrentTransactionSuccess(LoyaltyProgram program);

}
