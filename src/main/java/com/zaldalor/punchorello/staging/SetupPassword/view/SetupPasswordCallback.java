/*
 * Callback contract for the set-password flow: besides ProgressListener's hooks, it receives the
 * profile, push settings and client modules together with an ErrorInfo.
 */
package com.zaldalor.punchorello.staging.SetupPassword.view;

import app.progress.ProgressListener;
import app.rewards.model.ClientModule;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PushSetting;
import app.rewards.model.UserProfile;

import java.util.List;

public interface SetupPasswordCallback extends ProgressListener {

	void onSetupPasswordSuccess(UserProfile userInfo, List<PushSetting> pushSettings, List<ClientModule> clientModules, ErrorInfo errorInfo);
}
