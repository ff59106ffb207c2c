/*
 * Entry point for adding a promotion, plus the inherited screen-pause hook, which the interactor
 * uses to cancel an in-flight call.
 */
package com.zaldalor.punchorello.staging.Promotion.add.service;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.Promotion.add.request.AddToMyPromotionRequest;

public interface AddToMyPromotionPresenter extends ScreenPauseListener {
    void request(AddToMyPromotionRequest request);
}
