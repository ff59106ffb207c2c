/*
 * Presenter contract that adds nothing beyond the screen-pause hook it inherits.
 */
package com.zaldalor.punchorello.staging.home.store.preferredlocation.presenter;

import app.progress.ScreenPauseListener;

public interface PreferredLocationPresenter extends ScreenPauseListener {
}
