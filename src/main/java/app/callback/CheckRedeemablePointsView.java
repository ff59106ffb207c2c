/*
 * Receives the redeemable-points check response on success; other events come through
 * ProgressListener.
 */
package app.callback;

import app.progress.ProgressListener;
import com.zaldalor.response.CheckRedeemablePointsResponse;

public interface CheckRedeemablePointsView extends ProgressListener {
    void checkRedeemablePointsSuccess(CheckRedeemablePointsResponse response);
}
