/*
 * Receives the store-credit question text and an ErrorInfo, plus the inherited ProgressListener
 * methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface StoreCreditQuestionListener extends ProgressListener {
    public void onStoreCreditQuestionSuccess(String question, ErrorInfo errorInfo);

}
