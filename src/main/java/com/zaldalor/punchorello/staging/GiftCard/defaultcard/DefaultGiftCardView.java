/*
 * Defines the view callback for setting a default gift card: it gets progress events through
 * ProgressListener and receives the server response on success.
 */
package com.zaldalor.punchorello.staging.GiftCard.defaultcard;

import app.progress.ProgressListener;

import com.zaldalor.punchorello.staging.GiftCard.setdefault.request.SetDefaultGiftCardResponse;

public interface DefaultGiftCardView extends ProgressListener {
    void setDefaultGiftCardSuccess(SetDefaultGiftCardResponse response);
}
