/*
 * Lets a view start an archive fetch, and through ScreenPauseListener stop it when the screen
 * pauses.
 */
package com.zaldalor.punchorello.staging.myarchive.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.myarchive.model.ArchiveRequest;

public interface MyArchivePresenter extends ScreenPauseListener {
    void request(ArchiveRequest request);
}
