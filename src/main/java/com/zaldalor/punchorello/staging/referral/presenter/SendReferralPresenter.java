/*
 * Contract for submitting a referral: onRequest sends a ReferralSubmitRequest, and the inherited
 * pause hook stops it.
 */
package com.zaldalor.punchorello.staging.referral.presenter;

import app.progress.ScreenPauseListener;

import com.zaldalor.punchorello.staging.referral.model.ReferralSubmitRequest;

public interface SendReferralPresenter extends ScreenPauseListener {
    public void onRequest(ReferralSubmitRequest referralSubmitRequest);
}
