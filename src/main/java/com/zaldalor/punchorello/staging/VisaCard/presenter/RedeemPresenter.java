/*
 * Starts a redemption request; through ScreenPauseListener it can also be told to stop when the
 * screen goes away.
 */
package com.zaldalor.punchorello.staging.VisaCard.presenter;

import app.progress.ScreenPauseListener;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemRequest;

public interface RedeemPresenter extends ScreenPauseListener {

	void redeemHallmark(RedeemRequest redeemRequest);

}
