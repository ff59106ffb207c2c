/*
 * Entry point for fetching one promotion's details, plus the inherited screen-pause hook.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import app.progress.ScreenPauseListener;
import app.settings.NotificationRequest;

public interface GetPromotionPresenter extends ScreenPauseListener {
    void requestToGetPromotion(NotificationRequest request);
}
