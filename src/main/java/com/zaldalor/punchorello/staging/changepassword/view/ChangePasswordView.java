/*
 * Callbacks the change-password presenter drives: inherited progress and error hooks, plus
 * success.
 */
package com.zaldalor.punchorello.staging.changepassword.view;

import app.progress.ProgressListener;

public interface ChangePasswordView extends ProgressListener {
	void onChangePasswordSuccess();
}
