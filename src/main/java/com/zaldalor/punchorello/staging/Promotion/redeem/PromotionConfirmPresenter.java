/*
 * Entry point for confirming a promotion with a PromotionAcceptRequest, plus the inherited
 * screen-pause hook.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import app.progress.ScreenPauseListener;
import app.settings.PromotionAcceptRequest;

public interface PromotionConfirmPresenter extends ScreenPauseListener {
    void request(PromotionAcceptRequest acceptRequest);

}
