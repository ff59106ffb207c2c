/*
 * Screen callbacks for the referral fetch: progress and error methods come from ProgressListener,
 * plus one success method that receives the parsed ReferralInfo.
 */
package com.zaldalor.punchorello.staging.referral.view;

import app.progress.ProgressListener;

import com.zaldalor.punchorello.staging.referral.model.ReferralInfo;

public interface GetReferralView extends ProgressListener {
    void onReferralSuccess(ReferralInfo data);

}
