/*
 * Marks a promotion as rejected for a contact, using the given auth key. Everything the request
 * needs is passed to the constructor, and the listener hears back through the shared ServiceTask
 * callbacks.
 */
package app.tasks;

import app.response.PromotionRejectionListener;
import app.rewards.model.ErrorInfo;

import com.zaldalor.wiring.JsonServiceClient;

import org.json.JSONObject;

public class PromotionRejectionTask extends ServiceTask<Void> {

    private final String contactId;
    private final String promotionId;
    private final String authKey;
    private final PromotionRejectionListener listener;

    public PromotionRejectionTask(String contactId, String promotionId, String authKey, PromotionRejectionListener listener) {
        super(listener);
        this.contactId = contactId;
        this.promotionId = promotionId;
        this.authKey = authKey;
        this.listener = listener;
    }

    @Override
    JSONObject call(JsonServiceClient client, Void[] params) {
        // The three strings are sent in the order contactId, promotionId, authKey, which must
        // match the client method's parameters.
        return client.setPromotionRejection(contactId, promotionId, authKey);
    }

    @Override
    void onOk(JSONObject reply, ErrorInfo errorInfo) {
        // Reached only for an OK status. The reply's data, if any, is not read.
        listener.onSuccess(errorInfo);
    }
}
