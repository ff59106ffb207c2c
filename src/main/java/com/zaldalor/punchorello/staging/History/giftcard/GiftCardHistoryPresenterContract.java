/*
 * Presenter contract: starts a gift-card history request and inherits screen-pause handling from
 * ScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.History.giftcard;

import com.zaldalor.punchorello.staging.History.model.HistoryRequest;

import app.progress.ScreenPauseListener;

public interface GiftCardHistoryPresenterContract extends ScreenPauseListener {

    void requestGiftCardHistoryForCustomer(HistoryRequest request);
}
