/*
 * Contract for sending a PromotionStoreRequest, plus the inherited screen-pause hook.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import app.progress.ScreenPauseListener;
import app.settings.PromotionStoreRequest;

public interface PromotionWalletPresenter extends ScreenPauseListener {
    void request(PromotionStoreRequest rquest);

}
