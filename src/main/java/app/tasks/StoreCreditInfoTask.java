/*
 * Requests store credit details for one contact, vendor and question. On an OK reply it maps the
 * reply's data object onto a VendorAccount with Gson.
 */
package app.tasks;

import app.response.StoreCreditInfoListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.VendorAccount;

import com.google.gson.Gson;
import com.zaldalor.wiring.JsonServiceClient;

import org.json.JSONObject;

public class StoreCreditInfoTask extends ServiceTask<Void> {

    private final String contactId;
    private final String vendorId;
    private final String questionId;
    private final String authKey;
    private final StoreCreditInfoListener listener;

    public StoreCreditInfoTask(String contactId, String vendorId, String questionId, String authKey,
                               StoreCreditInfoListener listener) {
        super(listener);
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.questionId = questionId;
        this.authKey = authKey;
        this.listener = listener;
    }

    @Override
    JSONObject call(JsonServiceClient client, Void[] params) {
        // The four strings are fixed at construction and sent in the order contactId, vendorId,
        // questionId, authKey.
        return client.getStoreCreditInfo(contactId, vendorId, questionId, authKey);
    }

    @Override
    void onOk(JSONObject reply, ErrorInfo errorInfo) {
        JSONObject data = reply.optJSONObject("data");
        // A reply with no data object still counts as success, but the listener then gets null as
        // the account and has to check for it. Otherwise Gson builds the account from data's JSON
        // text.
        listener.onSuccess(errorInfo, data == null ? null : new Gson().fromJson(data.toString(), VendorAccount.class));
    }
}
