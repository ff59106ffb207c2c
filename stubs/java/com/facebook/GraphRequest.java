package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest, for the "me" request only. The Graph API is not
 * reached: the answer comes from the profile the Facebook app handed in with the access token
 * (see LoginManager), limited to the fields asked for in the "fields" parameter, the way the Graph
 * API answers. A field the account does not have is left out, as Graph leaves out a field that
 * was not granted. Without a "fields" parameter the answer holds id and name.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread after the caller returns, as the SDK's async task does.
     */
    public void executeAsync() {
        // Returns nothing, where the SDK's executeAsync returns its GraphRequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = answerMe();
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    private JSONObject answerMe() {
        JSONObject profile = accessToken.getProfile();
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (profile.has(name)) {
                    me.put(name, profile.get(name));
                }
            }
        } catch (JSONException e) {
            // A JSON error is thrown on the main thread from the posted task; the SDK instead
            // reports failures in the GraphResponse.
            throw new FacebookException(e.getMessage());
        }
        return me;
    }
}
