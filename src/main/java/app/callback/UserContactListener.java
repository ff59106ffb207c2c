/*
 * Receives the user's contact details as a UserProfile, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.UserProfile;

public interface UserContactListener extends ProgressListener {
    public void onUserContactSuccess(UserProfile profileInfo);
}
