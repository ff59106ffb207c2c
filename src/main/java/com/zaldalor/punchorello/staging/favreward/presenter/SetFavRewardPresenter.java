/*
 * Starts a favorite-reward update from a request, and gets screen-pause notice through
 * ScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.favreward.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.favreward.model.SetFavRewardRequest;

public interface SetFavRewardPresenter extends ScreenPauseListener {

    void request(SetFavRewardRequest request);

}
