/*
 * Contract the screen uses to start a set-default request; its inherited onScreenPause lets the
 * screen cancel that request when it is destroyed.
 */
package com.zaldalor.punchorello.staging.GiftCard.setdefault.interactor;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.GiftCard.setdefault.request.SetDefaultGiftCardRequest;

public interface SetDefaultGiftCardUseCase extends ScreenPauseListener {

    void setDefaultGiftCard(SetDefaultGiftCardRequest setDefaultGiftCardRequest);
}
