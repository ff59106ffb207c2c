/*
 * Sends a promotion discard for one user and promotion through the ServiceTask flow. Both values
 * are fixed at construction, and as an AsyncTask each instance runs only once.
 */
package app.tasks;

import app.response.PromotionDiscardListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.UserProfile;

import com.zaldalor.wiring.JsonServiceClient;

import org.json.JSONObject;

public class PromotionDiscardTask extends ServiceTask<Void> {

    private final UserProfile userProfile;
    private final String promotionId;
    private final PromotionDiscardListener listener;

    public PromotionDiscardTask(UserProfile userProfile, String promotionId, PromotionDiscardListener listener) {
        super(listener);
        this.userProfile = userProfile;
        this.promotionId = promotionId;
        this.listener = listener;
    }

    @Override
    JSONObject call(JsonServiceClient client, Void[] params) {
        // Runs on the background thread. The base class reports a null return to the listener as a
        // server or network issue.
        return client.setPromotionDiscard(userProfile, promotionId);
    }

    @Override
    void onOk(JSONObject reply, ErrorInfo errorInfo) {
        // Only OK replies arrive here. The reply body is ignored; the listener gets just the
        // status and message.
        listener.onSuccess(errorInfo);
    }
}
