package com.zaldalor.punchorello.staging.GiftCard.connect.presenter;

import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardRequest;

import app.progress.ScreenPauseListener;

/**
 * Adds the gift card connect request to ScreenPauseListener.
 */
public interface ConnectGiftCardPresenter extends ScreenPauseListener{
    /**
     This method sends the request to connect a gift card
     */
    void connectToAGiftCard(GiftCardRequest request);
}
