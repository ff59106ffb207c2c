/*
 * Entry point for loading the user's promotions with a FilterPageRequest, plus the inherited
 * screen-pause hook.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import app.progress.ScreenPauseListener;
import app.settings.FilterPageRequest;

public interface GetMyPromotionsPresenter extends ScreenPauseListener {
    void postDataToGetMyPromotions(FilterPageRequest request);
}
