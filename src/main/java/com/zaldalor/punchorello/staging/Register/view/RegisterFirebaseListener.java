/*
 * Declares a progress-listener callback that receives a user profile, push settings and client
 * modules in one call.
 */
package com.zaldalor.punchorello.staging.Register.view;

import app.progress.ProgressListener;
import app.rewards.model.ClientModule;
import app.rewards.model.PushSetting;
import app.rewards.model.UserProfile;

import java.util.List;

public interface RegisterFirebaseListener extends ProgressListener {

    public void navigateToHome(UserProfile userProfile, List<PushSetting> pushSettings, List<ClientModule> clientModules);
}
