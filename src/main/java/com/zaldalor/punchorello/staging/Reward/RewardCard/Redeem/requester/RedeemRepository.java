/*
 * Contract for sending a redeem request; it also receives screen-pause events through
 * ScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.requester;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemRequest;

public interface RedeemRepository extends ScreenPauseListener {
    public void request(RedeemRequest redeemCardRequest);
}
