/*
 * Contract for fetching a card's reward promotions, which can be cancelled when the screen pauses.
 */
package com.zaldalor.punchorello.staging.rewardavailable;

import app.progress.ScreenPauseListener;

public interface RewardAvailableUseCase extends ScreenPauseListener {

    void request(RewardAvailableRequest rewardAvailableRequest);
}
