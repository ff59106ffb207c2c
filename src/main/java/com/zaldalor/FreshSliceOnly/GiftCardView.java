/*
 * Callbacks GiftCardPresenter uses to deliver the fetched card or a FAIL reply, in addition to the
 * progress callbacks.
 */
package com.zaldalor.FreshSliceOnly;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.GiftCard2;

public interface GiftCardView extends ProgressListener {
    void getGiftCardSuccess(GiftCard2 body);

    void noResult(ErrorInfo errorInfo);
}
