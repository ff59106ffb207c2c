/*
 * Callback for a successful subscription, which receives an ErrorInfo; progress and error
 * callbacks come from ProgressListener.
 */
package com.zaldalor.punchorello.staging.subscription.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface SubscribeSuccessCallback extends ProgressListener {
    void onSubscribeSuccess(ErrorInfo errorInfo);
}
