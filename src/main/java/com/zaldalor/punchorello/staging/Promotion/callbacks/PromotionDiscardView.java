/*
 * Callback for discarding a promotion, receiving ErrorInfo, with progress and error hooks
 * inherited from ProgressListener.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface PromotionDiscardView extends ProgressListener {
    void onSetPromotionDiscardSuccess(ErrorInfo info);
}
