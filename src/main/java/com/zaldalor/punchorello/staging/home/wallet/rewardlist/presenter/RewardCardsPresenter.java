/*
 * Wallet presenter contract: request starts loading reward cards, and the inherited screen-pause
 * hook stops it.
 */
package com.zaldalor.punchorello.staging.home.wallet.rewardlist.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.home.wallet.rewardlist.model.RewardCardsRequest;

public interface RewardCardsPresenter extends ScreenPauseListener {
    void request(RewardCardsRequest request);
}
