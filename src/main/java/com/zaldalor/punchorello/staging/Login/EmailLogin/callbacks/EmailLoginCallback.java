/*
 * Callbacks a password login reports to its listener beyond the inherited progress hooks: success
 * carries the profile, push settings and client modules, and failure carries error info.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.callbacks;

import app.progress.ProgressAwareListener;
import app.rewards.model.ClientModule;
import app.rewards.model.ErrorInfo;
import app.rewards.model.PushSetting;
import app.rewards.model.UserProfile;

import java.util.List;

public interface EmailLoginCallback extends ProgressAwareListener {
    void loginSuccess(UserProfile userProfile, List<PushSetting> pushSettingList, List<ClientModule> clientModuleList);
    void userNotFound(ErrorInfo errorInfo);
}
