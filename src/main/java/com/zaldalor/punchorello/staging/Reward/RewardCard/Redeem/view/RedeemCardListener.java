/*
 * Declares a progress-aware callback that also hands a RedeemResponse back to the view.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view;

import app.progress.ProgressListener;

import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemResponse;

public interface RedeemCardListener extends ProgressListener {

    void onRedeemCardByClientSuccess(RedeemResponse response);

}
