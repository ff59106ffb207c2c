/*
 * Receives the GiftCardNumber for a receipt PIN code, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.GiftCardNumber;

public interface ReceiptPinCodeView extends ProgressListener {
    void getReceiptPinCodeSuccess(GiftCardNumber number);
}
