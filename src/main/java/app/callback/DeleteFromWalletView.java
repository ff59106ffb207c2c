/*
 * Receives the ErrorInfo returned after a wallet deletion succeeds, plus the ProgressListener
 * methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.ErrorInfo;

public interface DeleteFromWalletView extends ProgressListener {
    void onDeleteFromWalletSuccess(ErrorInfo error);

}
