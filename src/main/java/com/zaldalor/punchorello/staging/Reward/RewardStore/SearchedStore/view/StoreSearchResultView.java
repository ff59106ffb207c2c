/*
 * SearchPresenterBase calls onSuccess for an OK status and onNoRewardStore for FAIL; every other
 * outcome uses the ProgressListener methods.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardStore;

import java.util.List;

/**
 * Receives the result of a store search: the stores found, or the server's message when it found
 * none. Progress and errors come from ProgressListener.
 */
public interface StoreSearchResultView extends ProgressListener {
    void onSuccess(List<RewardStore> stores);

    void onNoRewardStore(ErrorInfo errorInfo);
}
