/*
 * Subscribe presenter contract; its request takes the same auth key, contact and store body used
 * for preferred location.
 */
package com.zaldalor.punchorello.staging.home.store.subscribe.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.home.store.preferredlocation.model.PreferredLocationRequest;

public interface SubscribePresenter extends ScreenPauseListener {
    void request(PreferredLocationRequest request);
}
