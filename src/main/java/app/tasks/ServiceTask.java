/*
 * Base class for every request task: a subclass supplies the client call and what to do with an OK
 * reply, and this class picks the callback. doInBackground builds a new client on each run.
 * onPostExecute, on the main thread, wraps the reply in an ErrorInfo before branching on its
 * status.
 */
package app.tasks;

import android.os.AsyncTask;

import app.response.ResponseErrorListener;
import app.rewards.model.ErrorInfo;

import com.zaldalor.wiring.JsonServiceClient;

import org.json.JSONObject;

/**
 * Runs one JsonServiceClient call off the main thread and hands the reply to its listener on the
 * main thread: an "OK" status to onOk, no reply or the client's "Server/Network issue" to
 * onServerNetworkIssue, any other status to onInvalidResponse.
 */
abstract class ServiceTask<Params> extends AsyncTask<Params, Void, JSONObject> {

    /**
     * Receives the two failure callbacks; each subclass keeps its own, more specific reference for
     * success.
     */
    private final ResponseErrorListener listener;

    ServiceTask(ResponseErrorListener listener) {
        this.listener = listener;
    }

    abstract JSONObject call(JsonServiceClient client, Params[] params);

    abstract void onOk(JSONObject reply, ErrorInfo errorInfo);

    @SafeVarargs
    @Override
    protected final JSONObject doInBackground(Params... params) {
        // Declared final so subclasses cannot change the threading. The arguments given to execute
        // pass straight through to call.
        return call(new JsonServiceClient(), params);
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        if (reply == null) {
            listener.onServerNetworkIssue(new ErrorInfo("Server/Network issue", "Server/Network issue"));
            return;
        }
        // optString gives an empty string for a missing key. A reply with no status therefore
        // still has a non-null status and goes to onInvalidResponse.
        ErrorInfo errorInfo = new ErrorInfo(reply.optString("message"), reply.optString("status"));
        // The comparison ignores case, so both "ok" and "OK" reach onOk.
        if (errorInfo.getStatus().equalsIgnoreCase("OK")) {
            onOk(reply, errorInfo);
        } else if (errorInfo.getStatus().equalsIgnoreCase("Server/Network issue")) {
            listener.onServerNetworkIssue(errorInfo);
        } else {
            listener.onInvalidResponse(errorInfo);
        }
    }
}
