/*
 * Presenter contract taking a PageSearchRequest through getGiftCard, layered on
 * ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.PageSearchRequest;

public interface GiftCardListener extends ScreenPauseListener {

    void getGiftCard(PageSearchRequest pageSearchRequest);
}
