/*
 * Sends the answer to a store credit question through ServiceTask and passes the balance from the
 * OK reply to the listener. accept travels as a string, exactly as given.
 */
package app.tasks;

import app.response.StoreCreditQuestionListener;
import app.rewards.model.ErrorInfo;

import com.zaldalor.wiring.JsonServiceClient;

import org.json.JSONObject;

/**
 * Answers a store credit question; on success the listener gets the balance the reply's data
 * holds.
 */
public class StoreCreditQuestionTask extends ServiceTask<Void> {

    private final String authKey;
    private final String contactId;
    private final String questionId;
    private final String accept;
    private final StoreCreditQuestionListener listener;

    public StoreCreditQuestionTask(String authKey, String contactId, String questionId, String accept,
                                   StoreCreditQuestionListener listener) {
        super(listener);
        this.authKey = authKey;
        this.contactId = contactId;
        this.questionId = questionId;
        this.accept = accept;
        this.listener = listener;
    }

    @Override
    JSONObject call(JsonServiceClient client, Void[] params) {
        // Here authKey comes first, unlike in StoreCreditInfoTask, where it comes last. The order
        // must match the client method's parameters.
        return client.setStoreCreditQuestion(authKey, contactId, questionId, accept);
    }

    @Override
    void onOk(JSONObject reply, ErrorInfo errorInfo) {
        JSONObject data = reply.optJSONObject("data");
        // No data object gives null. Data without a balance key gives an empty string. A numeric
        // balance arrives in its string form, because optString converts it.
        listener.onSuccess(errorInfo, data == null ? null : data.optString("balance"));
    }
}
