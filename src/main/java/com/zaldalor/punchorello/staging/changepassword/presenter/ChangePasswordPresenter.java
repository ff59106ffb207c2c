/*
 * Contract for starting a change-password request, and for stopping that work when the screen
 * pauses.
 */
package com.zaldalor.punchorello.staging.changepassword.presenter;

import app.progress.ScreenPauseListener;
import com.zaldalor.punchorello.staging.password.model.ChangePasswordRequest;

public interface ChangePasswordPresenter extends ScreenPauseListener {
	public void postDataForChangePassword(ChangePasswordRequest changePasswordRequest);
}
