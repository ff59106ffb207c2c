/*
 * Contract for sending a BrandInterestsRequest, stoppable through the inherited onScreenPause.
 */
package com.zaldalor.punchorello.staging.Interest.interactor;

import app.progress.ScreenPauseListener;
import app.settings.BrandInterestsRequest;

public interface CustomerInterestInteractor extends ScreenPauseListener {
    void request(BrandInterestsRequest settings);
}
