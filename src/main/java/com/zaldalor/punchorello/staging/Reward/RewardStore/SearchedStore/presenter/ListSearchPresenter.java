/*
 * The contract the list search screen codes against; ListSearchPresenterImpl fulfils it, with
 * request inherited from SearchPresenterBase.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRewardStoreRequest;

/**
 * request shows progress and posts the search; onScreenPause cancels it.
 */
public interface ListSearchPresenter extends ScreenPauseListener {
    void request(SearchRewardStoreRequest searchRewardStoreRequest);
}
