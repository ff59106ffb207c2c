/*
 * Callback used by RedeemPromotionPresenter: success hands over the server's redeem response,
 * while progress and error reporting come from ProgressListener.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import app.progress.ProgressListener;

import com.zaldalor.response.SetPromotionRedeemedByClientResponse;

public interface RedeemPromotionView extends ProgressListener {
    void onSetPromotionRedeemByClientSuccess(SetPromotionRedeemedByClientResponse response);
}
