/*
 * Presenter contract with one no-argument method, onGetMerchant, on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;

public interface MerchantListener extends ScreenPauseListener {

    void onGetMerchant();
}
