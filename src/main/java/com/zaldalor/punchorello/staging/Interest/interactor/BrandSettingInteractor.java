/*
 * Contract for fetching brand settings with a BrandSettingRequest, stoppable through the inherited
 * onScreenPause.
 */
package com.zaldalor.punchorello.staging.Interest.interactor;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

public interface BrandSettingInteractor extends ScreenPauseListener {
    void request(BrandSettingRequest request);
}
