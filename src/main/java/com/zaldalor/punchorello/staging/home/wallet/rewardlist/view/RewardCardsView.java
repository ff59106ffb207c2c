/*
 * Wallet screen callbacks: progress hooks, a list of RewardCard2 on success, and the server
 * message when the status is FAIL.
 */
package com.zaldalor.punchorello.staging.home.wallet.rewardlist.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard2;

import java.util.List;

public interface RewardCardsView extends ProgressListener {
    void onSuccess(List<RewardCard2> list);
    void onNoRewardCardsFound(ErrorInfo errorInfo);
}
