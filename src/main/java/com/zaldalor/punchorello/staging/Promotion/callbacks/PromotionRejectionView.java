/*
 * Callback for a promotion rejection, receiving the RequestType and ErrorInfo, alongside the
 * progress and error hooks of ProgressListener.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import app.progress.ProgressListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

public interface PromotionRejectionView extends ProgressListener {
    void onSetPromotionRejectionSuccess(RequestType type, ErrorInfo errorInfo);
}
