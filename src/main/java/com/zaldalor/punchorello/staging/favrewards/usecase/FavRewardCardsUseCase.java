/*
 * Contract for starting a favourite reward cards fetch. As a ScreenPauseListener it is also told
 * when the screen pauses, and the implementation then cancels its call.
 */
package com.zaldalor.punchorello.staging.favrewards.usecase;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.favrewards.model.FavRewardCardsRequest;

public interface FavRewardCardsUseCase extends ScreenPauseListener {

    void request(FavRewardCardsRequest request);
}
