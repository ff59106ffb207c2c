/*
 * Declares the store credit request entry point and, through ScreenPauseListener, a pause hook.
 */
package com.zaldalor.punchorello.staging.storecredit.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.storecredit.model.StoreCreditRequest;

public interface StoreCreditPresenter extends ScreenPauseListener {
    void onRequest(StoreCreditRequest request);
}
