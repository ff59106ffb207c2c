/*
 * Contract for starting a reward restore, and, as a ScreenPauseListener, for being told when the
 * screen pauses.
 */
package com.zaldalor.punchorello.staging.restorereward.usecase;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.restorereward.model.RestoreRewardRequest;

public interface RestoreRewardUseCase extends ScreenPauseListener {

    void request(RestoreRewardRequest request);
}
