/*
 * Receives RewardCardInfo and an ErrorInfo for the share message, plus the ProgressListener
 * methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.RewardCardInfo;

public interface ShareMessageView extends ProgressListener {
    void onGetShareMessageSuccess(RewardCardInfo info, ErrorInfo error);
}
