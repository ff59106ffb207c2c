/*
 * Receives store-credit info as a RequestType, an ErrorInfo and a VendorAccount, plus the
 * inherited ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import app.rewards.model.VendorAccount;

public interface StoreCreditInfoListener extends ProgressListener {
    void onGetStoreCreditInfoSuccess(RequestType flag, ErrorInfo error, VendorAccount object);
}
