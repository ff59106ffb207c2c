/*
 * View callbacks for the stores request: the inherited progress and error callbacks plus one for
 * the loaded store list.
 */
package com.zaldalor.punchorello.staging.feedback.view;

import app.progress.ProgressListener;
import app.rewards.model.StoreDetail;

import java.util.List;

public interface FeedbackRewardStoresListener extends ProgressListener {
    void onFeedbackRewardStoresSuccess(List<StoreDetail> otherRewardStoreList);
}
