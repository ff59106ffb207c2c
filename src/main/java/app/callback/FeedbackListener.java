/*
 * Receives the RequestType and ErrorInfo once feedback is sent, plus the ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

public interface FeedbackListener extends ProgressListener {

    void onSendFeedBackSuccess(RequestType requestType, ErrorInfo errorInfo);

}
