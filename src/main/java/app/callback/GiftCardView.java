/*
 * Receives gift cards on success, or an ErrorInfo through noResult, plus the ProgressListener
 * methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.GiftCard;

import java.util.List;

public interface GiftCardView extends ProgressListener {
    void getGiftCardSuccess(List<GiftCard> giftCards);

    void noResult(ErrorInfo errorInfo);
}
