/*
 * Reports success as a RequestType plus an ErrorInfo, and redeclares the onInvalidResponse it
 * inherits from ProgressListener.
 */
package app.callback;

import app.progress.ProgressListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;

public interface ProgressView extends ProgressListener {

    void onSuccess(RequestType requestType, ErrorInfo error);

    @Override
    void onInvalidResponse(RequestType requestType, ErrorInfo error);

}
