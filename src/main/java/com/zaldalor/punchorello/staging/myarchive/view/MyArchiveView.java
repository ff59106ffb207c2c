/*
 * Receives archive results: the cards on success, or error details when there are none; the
 * progress and error callbacks come from ProgressListener.
 */
package com.zaldalor.punchorello.staging.myarchive.view;

import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCard2;
import app.progress.ProgressListener;

import java.util.List;

public interface MyArchiveView extends ProgressListener {
    void onMyArchiveSuccess(List<RewardCard2> result);
    void onNoRewardCards(ErrorInfo  errorInfo);
}
