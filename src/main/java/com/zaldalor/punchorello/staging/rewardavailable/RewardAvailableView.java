/*
 * Result callbacks for the reward promotions fetch. Success delivers the promotion list, and
 * onRewardAvailableFinished carries the server's message and status for any reply that is neither
 * OK nor AUTH_FAIL.
 */
package com.zaldalor.punchorello.staging.rewardavailable;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.Promotion2;

import java.util.List;

public interface RewardAvailableView extends ProgressListener {

    void onRewardAvailableFinished(ErrorInfo errorInfo);

    void onRewardAvailableSuccess(List<Promotion2> promotionList);
}
