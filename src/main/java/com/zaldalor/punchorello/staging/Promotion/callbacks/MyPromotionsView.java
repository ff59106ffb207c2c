/*
 * View callbacks for loading the user's promotions: a list on success, or ErrorInfo when none
 * exist, plus ProgressListener's progress hooks.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PromotionSummary;

import java.util.List;

public interface MyPromotionsView extends ProgressListener {
    void onGetMyPromotionsSuccess(List<PromotionSummary> promotionSummaries );
    void onNoPromotion(ErrorInfo errorInfo);
}
