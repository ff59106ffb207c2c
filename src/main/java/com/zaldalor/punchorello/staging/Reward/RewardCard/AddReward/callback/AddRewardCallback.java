/*
 * Callback for adding a reward: ProgressListener's progress events plus onSuccess, which carries
 * an ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface AddRewardCallback extends ProgressListener {

    public void onSuccess(ErrorInfo errorInfo);

}
