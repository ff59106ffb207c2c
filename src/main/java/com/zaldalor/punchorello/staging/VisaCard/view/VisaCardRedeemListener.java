/*
 * Callbacks for a Visa gift card redemption: an address-not-found error or a successful redemption
 * response, alongside the inherited progress callbacks.
 */
package com.zaldalor.punchorello.staging.VisaCard.view;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

import com.zaldalor.punchorello.staging.VisaCard.model.RedeemResponse;

public interface VisaCardRedeemListener extends ProgressListener {
    void onAddressNotFound(ErrorInfo errorInfo);
    void onRedeemNgcGiftCardSuccess(RedeemResponse response);
}
