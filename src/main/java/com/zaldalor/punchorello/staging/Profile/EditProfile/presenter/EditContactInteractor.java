/*
 * The presenter contract for the edit-contact screen: request starts a contact update, and the
 * inherited listener handles screen pauses.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.presenter;

import app.progress.ScreenPauseListener;
import app.rewards.model.UserProfile;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.EditContactRequest;

public interface EditContactInteractor  extends ScreenPauseListener
{
    void request(EditContactRequest contactInfo, UserProfile userInfo);
}
