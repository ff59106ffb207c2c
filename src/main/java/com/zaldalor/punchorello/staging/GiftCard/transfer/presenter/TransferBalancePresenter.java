/*
 * Starts a balance transfer for the screen and also gets the screen-pause notice from
 * ScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.GiftCard.transfer.request.TransferBalanceRequest;

public interface TransferBalancePresenter extends ScreenPauseListener {

    void requestTransferGiftCardBalance(TransferBalanceRequest request);
}
