/*
 * Adds nothing to ScreenPauseListener; the store request itself is made on PromotionStoreFetcher
 * directly.
 */
package com.zaldalor.punchorello.staging.Promotion.PromotionStore.service;

import app.progress.ScreenPauseListener;

public interface PromotionStorePresenter extends ScreenPauseListener {
}
