/*
 * Receives the favorite-update outcome; the progress and error callbacks that the presenter calls
 * come from ProgressListener.
 */
package com.zaldalor.punchorello.staging.favreward.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface SetFavRewardView extends ProgressListener {

    void onSetFavRewardSuccess(String isFavorite, ErrorInfo errorInfo);
}
