/*
 * Progress callbacks plus a success hook that receives the server's message and status for a
 * preferred-location change.
 */
package com.zaldalor.punchorello.staging.home.store.preferredlocation.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface PreferredLocationView extends ProgressListener {
    void onPreferredLocationSuccess(ErrorInfo errorInfo);

}
