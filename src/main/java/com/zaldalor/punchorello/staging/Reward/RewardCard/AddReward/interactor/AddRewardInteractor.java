/*
 * Declares the entry point for sending an add-reward-card request, alongside an inherited
 * screen-pause callback.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.interactor;

import app.progress.ScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.model.AddRewardRequest;

public interface AddRewardInteractor extends ScreenPauseListener{
    public void request(AddRewardRequest addRewardRequest);
}
