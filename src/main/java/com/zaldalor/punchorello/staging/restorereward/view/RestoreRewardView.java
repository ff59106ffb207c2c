/*
 * Adds only the success callback. Progress and error reporting come from ProgressListener, and
 * success receives the server's message and status in an ErrorInfo.
 */
package com.zaldalor.punchorello.staging.restorereward.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface RestoreRewardView extends ProgressListener {
    void onRestoreRewardSuccess(ErrorInfo errorInfo);
}
