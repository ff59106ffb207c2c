/*
 * Callbacks the reward card presenter uses to hand back the card list or a server failure, besides
 * the inherited progress and network-issue callbacks.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.LinkedCard;

import java.util.List;

public interface RewardCardListView extends ProgressListener
{

    void onRewardCardListSuccess(List<LinkedCard> rewardCardList);

    void onRewardCardListFailure(ErrorInfo errorInfo);
}
