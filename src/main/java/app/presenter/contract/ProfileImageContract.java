/*
 * Contract for submitting a ContactAuth to change the profile image, plus the inherited
 * screen-pause handling.
 */
package app.presenter.contract;

import app.progress.ScreenPauseListener;
import app.rewards.model.ContactAuth;

public interface ProfileImageContract extends ScreenPauseListener
{
    void sendDataToChangeProfileImage (ContactAuth contactAuth);
}
