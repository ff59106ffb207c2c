/*
 * Success callback for adding a promotion. It receives the server message and status wrapped in an
 * ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Promotion.add.view;

import app.rewards.model.ErrorInfo;
import app.progress.ProgressListener;
import app.request2.RequestType;

public interface AddToMyPromotionView extends ProgressListener {
    void onAddToMyPromotionSuccess(RequestType requestType, ErrorInfo errorInfo);
}
