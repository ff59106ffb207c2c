/*
 * Presenter contract taking a GiftCardTipRequest through getReceiptPinCode, on
 * ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.GiftCardTipRequest;

public interface ReceiptPinListener extends ScreenPauseListener {

    void getReceiptPinCode(GiftCardTipRequest giftCardTipRequest);
}
