/*
 * Presenter contract for the reward history screen: request starts a fetch, and the inherited
 * screen-pause callback stops it.
 */
package com.zaldalor.punchorello.staging.History.reward.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.History.reward.model.HistoryRequest;

public interface HistoryPresenter extends ScreenPauseListener {

    void request(HistoryRequest request);

}
