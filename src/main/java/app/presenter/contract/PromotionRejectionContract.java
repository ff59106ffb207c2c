/*
 * Contract for rejecting a promotion given an auth key, a store id and a promotion id.
 */
package app.presenter.contract;

import app.progress.ScreenPauseListener;

public interface PromotionRejectionContract extends ScreenPauseListener{
    void dataToSetPromotionRejection (String authKey, String storeId, String promotionId);
}
