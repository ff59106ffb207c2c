/*
 * Callback delivering a loaded PromotionDetail with its RequestType and ErrorInfo; progress and
 * error reporting come from ProgressListener.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import app.progress.ProgressListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PromotionDetail;

public interface PromotionDetailView extends ProgressListener {
    void onGetPromotionSuccess(RequestType requestType, PromotionDetail promotionDetail, ErrorInfo errorInfo);
}
