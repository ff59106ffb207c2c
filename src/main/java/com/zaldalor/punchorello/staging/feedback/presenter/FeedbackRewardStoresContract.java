/*
 * Contract for requesting a reward program's stores, with the screen-pause callback so a pending
 * request can be stopped.
 */
package com.zaldalor.punchorello.staging.feedback.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresRequest;

public interface FeedbackRewardStoresContract extends ScreenPauseListener {
    void request(FeedbackRewardStoresRequest feedbackRewardStoresRequest);
}
