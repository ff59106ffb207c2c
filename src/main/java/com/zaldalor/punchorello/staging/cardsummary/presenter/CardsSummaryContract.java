/*
 * Presenter side of the cards-summary screen: start the request, and react when the screen pauses.
 */
package com.zaldalor.punchorello.staging.cardsummary.presenter;

import app.progress.ScreenPauseListener;
import app.rewards.model.UserProfile;

public interface CardsSummaryContract extends ScreenPauseListener{
    void postDataForCardSummary(UserProfile userInfo);
}
