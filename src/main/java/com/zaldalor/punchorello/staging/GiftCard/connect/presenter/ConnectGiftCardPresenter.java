package com.zaldalor.punchorello.staging.GiftCard.connect.presenter;

import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardRequest;

import common.core.presenter.BasePresenter;

/**
 * Adds the gift card connect request to BasePresenter.
 */
public interface ConnectGiftCardPresenter extends BasePresenter{
    /**
     This method sends the request to connect a gift card
     */
    void connectToAGiftCard(GiftCardRequest request);
}
