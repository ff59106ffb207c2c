/*
 * Contract the reward card screen uses to start a list load; the inherited onScreenPause stops it.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListRequest;

public interface RewardCardListPresenter extends ScreenPauseListener
{
    void request(RewardCardListRequest request);


}
