/*
 * Callback interface for a gift-card connect screen, which receives progress events and the
 * connect result together with its error details.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardResponse;

public interface GiftCardConnectView extends ProgressListener {
    void connectToAGiftCardSuccess(GiftCardResponse giftCardResponse, ErrorInfo errorInfo);
}
