/*
 * Screen contract for the reward-store lookup. The progress and error callbacks the presenter
 * calls are inherited from ProgressListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.view;

import app.rewards.model.StoreDetail;
import app.progress.ProgressListener;

import java.util.List;

public interface RewardStoresView extends ProgressListener {
    void onRewardStoresSuccess(List<StoreDetail> storeDetailList);
}
