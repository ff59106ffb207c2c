/*
 * Receives the new profile image's file URL and an ErrorInfo, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface ProfileImageCallback extends ProgressListener {
    void onChangeProfileImageSuccess(String fileUrl, ErrorInfo errorInfo);

}
