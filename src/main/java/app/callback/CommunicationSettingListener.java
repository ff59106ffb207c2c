/*
 * Receives the ErrorInfo returned after communication preferences are set, plus the
 * ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface CommunicationSettingListener extends ProgressListener {

    public void onSetCommunicationSettingSuccess(ErrorInfo errorInfo);

}
