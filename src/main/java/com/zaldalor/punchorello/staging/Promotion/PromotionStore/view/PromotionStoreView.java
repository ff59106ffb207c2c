/*
 * Callbacks for the store list: the parsed list on an OK status, or an ErrorInfo on FAIL,
 * alongside the inherited progress hooks.
 */
package com.zaldalor.punchorello.staging.Promotion.PromotionStore.view;

import app.rewards.model.ErrorInfo;
import app.progress.ProgressListener;

import com.zaldalor.punchorello.staging.Promotion.PromotionStore.model.StoreItem;

import java.util.List;

public interface PromotionStoreView extends ProgressListener {
    void onPromotionStoreSuccess(List<StoreItem> promotionstore);

    void onPromotionStoreFailure(ErrorInfo errorInfo);
}
