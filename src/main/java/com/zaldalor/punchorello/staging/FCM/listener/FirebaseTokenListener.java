/*
 * Callbacks for the outcome of sending a device token, on top of the progress callbacks.
 */
package com.zaldalor.punchorello.staging.FCM.listener;

import app.rewards.model.ErrorInfo;
import app.progress.ProgressListener;

public interface FirebaseTokenListener extends ProgressListener
{

    void onFirebaseSuccess(ErrorInfo resp);

    void onFirebaseFailure(ErrorInfo errorInfo);
}
