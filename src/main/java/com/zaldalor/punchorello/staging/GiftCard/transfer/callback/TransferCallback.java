/*
 * Receives the outcome of a gift card balance transfer, the resulting cards and error info, plus
 * inherited progress notifications.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.GiftCard;

import java.util.List;

public interface TransferCallback extends ProgressListener {

    void onTransGiftCardBalanceSuccess(List<GiftCard> giftCards, ErrorInfo errorInfo);

}
