/*
 * Reports that a promotion worked for a contact, using the given auth key. ServiceTask runs the
 * call off the main thread and routes the reply to this listener's success or error callbacks.
 */
package app.tasks;

import app.response.PromotionWorkedListener;
import app.rewards.model.ErrorInfo;

import com.zaldalor.wiring.JsonServiceClient;

import org.json.JSONObject;

public class PromotionWorkedTask extends ServiceTask<Void> {

    private final String contactId;
    private final String promotionId;
    private final String authKey;
    private final PromotionWorkedListener listener;

    public PromotionWorkedTask(String contactId, String promotionId, String authKey, PromotionWorkedListener listener) {
        super(listener);
        this.contactId = contactId;
        this.promotionId = promotionId;
        this.authKey = authKey;
        this.listener = listener;
    }

    @Override
    JSONObject call(JsonServiceClient client, Void[] params) {
        // Argument order is contactId, promotionId, authKey, the same as in the rejection task.
        return client.setPromotionWorked(contactId, promotionId, authKey);
    }

    @Override
    void onOk(JSONObject reply, ErrorInfo errorInfo) {
        // Only an OK status gets here. The listener receives that status and message and nothing
        // from the body.
        listener.onSuccess(errorInfo);
    }
}
