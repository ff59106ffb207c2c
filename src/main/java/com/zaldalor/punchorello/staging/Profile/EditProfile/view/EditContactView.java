/*
 * The screen side of the contact edit: progress and error callbacks come from ProgressListener,
 * and this interface adds the success callback with the edited profile.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.view;

import app.progress.ProgressListener;
import app.rewards.model.UserProfile;

public interface EditContactView extends ProgressListener
{
    void onEditContactInformationSuccess(UserProfile userProfile);
}
