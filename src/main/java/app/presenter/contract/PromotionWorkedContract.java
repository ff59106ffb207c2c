/*
 * Contract for marking a promotion as worked from an auth key, a store id and a promotion id.
 */
package app.presenter.contract;

import app.progress.ScreenPauseListener;

public interface PromotionWorkedContract extends ScreenPauseListener {
    void requestDataToSetPromotionWorked (String authKey, String storeId, String promotionId);
}
