/*
 * Presenter contract for the shopping history screen: onRequest starts a fetch, and the inherited
 * screen-pause callback stops it.
 */
package com.zaldalor.punchorello.staging.History.ui.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.History.ui.model.ShoppingHistoryRequest;

public interface ShoppingHistoryPresenter extends ScreenPauseListener {

    void onRequest(ShoppingHistoryRequest shoppingHistoryRequest);

}
