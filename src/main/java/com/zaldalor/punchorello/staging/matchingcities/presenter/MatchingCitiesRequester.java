/*
 * Contract a screen calls to start a city lookup; ScreenPauseListener adds the pause hook.
 */
package com.zaldalor.punchorello.staging.matchingcities.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.matchingcities.request.MatchingCitiesRequest;

public interface MatchingCitiesRequester extends ScreenPauseListener {
    void request(MatchingCitiesRequest request);
}
