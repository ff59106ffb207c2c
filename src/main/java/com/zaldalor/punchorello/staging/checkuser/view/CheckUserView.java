/*
 * Navigation targets the check-user presenter chooses between, plus the progress and error
 * callbacks inherited from ProgressListener.
 */
package com.zaldalor.punchorello.staging.checkuser.view;

import app.progress.ProgressListener;
import app.rewards.model.UserAccount;
import app.request2.RequestType;

public interface CheckUserView extends ProgressListener {
    void navigateToLogin(UserAccount userAccount);
    void navigateToSetupPassword(RequestType requestType, UserAccount userAccount);
    void navigateToRegister();
}
