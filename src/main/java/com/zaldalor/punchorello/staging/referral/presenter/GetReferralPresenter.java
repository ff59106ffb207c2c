/*
 * Contract for fetching referral information: onRequest starts the call, and the inherited pause
 * hook lets the screen stop it.
 */
package com.zaldalor.punchorello.staging.referral.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.referral.model.ReferralRequest;

public interface GetReferralPresenter extends ScreenPauseListener {
    public void onRequest(ReferralRequest referralRequest);
}
