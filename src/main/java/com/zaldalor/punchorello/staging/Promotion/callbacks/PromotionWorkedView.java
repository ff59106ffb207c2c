/*
 * Callback for marking a promotion as worked, receiving the RequestType and ErrorInfo, with
 * ProgressListener's progress and error hooks.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import app.progress.ProgressListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

public interface PromotionWorkedView extends ProgressListener {
    void onSetPromotionWorkedSuccess(RequestType requestType, ErrorInfo info);
}
