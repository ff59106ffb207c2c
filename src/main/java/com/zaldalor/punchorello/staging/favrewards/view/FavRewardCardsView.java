/*
 * Callbacks driven by the favourite reward cards use case. Progress and error reporting are
 * inherited from ProgressListener; the card list arrives through onFavRewardCardsSuccess, and a
 * FAIL status arrives through onNoFavRewardCards.
 */
package com.zaldalor.punchorello.staging.favrewards.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard2;

import java.util.List;

public interface FavRewardCardsView extends ProgressListener {

    void onFavRewardCardsSuccess(List<RewardCard2> cardList);

    void onNoFavRewardCards(ErrorInfo errorInfo);
}
