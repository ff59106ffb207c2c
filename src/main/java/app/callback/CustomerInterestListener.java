/*
 * Receives the ErrorInfo returned after customer interests are set, plus the ProgressListener
 * methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface CustomerInterestListener extends ProgressListener {

    void onSetCustomerInterestSuccess(ErrorInfo errorInfo);

}
