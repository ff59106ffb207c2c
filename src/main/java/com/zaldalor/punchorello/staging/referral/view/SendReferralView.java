/*
 * Screen callbacks for referral submission; the success method receives the server's message text.
 */
package com.zaldalor.punchorello.staging.referral.view;

import app.progress.ProgressListener;

public interface SendReferralView extends ProgressListener {
    void onReferralSuccess(String data);

}
