/*
 * What the social login presenter drives: navigation home with the built profile, push settings
 * and modules, plus inherited progress and error callbacks.
 */
package com.zaldalor.punchorello.staging.sociallogin.view;

import app.progress.ProgressListener;
import app.rewards.model.ClientModule;
import app.rewards.model.PushSetting;
import app.rewards.model.UserProfile;

import java.util.List;

public interface SocialLoginView extends ProgressListener {

    void navigateToHome(UserProfile userProfile, List<PushSetting> pushSettings, List<ClientModule> clientModules);
}
