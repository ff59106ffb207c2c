/*
 * Callback for a promotion confirmation, receiving the mobile number and ErrorInfo, alongside
 * ProgressListener's progress and error hooks.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface PromotionConfirmView extends ProgressListener {
     void onPromotionConfirmSuccess (String mobileNo, ErrorInfo errorInfo);
}
