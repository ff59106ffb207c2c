/*
 * Uploads the ContactAuth given to execute through ServiceTask and reports the image URL through
 * the OK path.
 */
package app.tasks;

import app.response.UploadImageListener;
import app.rewards.model.ContactAuth;
import app.rewards.model.ErrorInfo;

import com.zaldalor.wiring.JsonServiceClient;

import org.json.JSONObject;

/**
 * Uploads the profile image given to execute; on success the listener gets the image's URL from
 * the reply's data.
 */
public class ProfileImageTask extends ServiceTask<ContactAuth> {

    private final UploadImageListener listener;

    public ProfileImageTask(UploadImageListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    JSONObject call(JsonServiceClient client, ContactAuth[] params) {
        // Only the first execute argument is used. Calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException on the background thread.
        return client.uploadProfileImage(params[0]);
    }

    @Override
    void onOk(JSONObject reply, ErrorInfo errorInfo) {
        JSONObject data = reply.optJSONObject("data");
        // If data is an object, the URL comes from its profile_image key. If data is a plain
        // value, it is passed through as text. If neither is present, optString gives an empty
        // string.
        listener.onUploadImageTaskCompleted(data == null ? reply.optString("data") : data.optString("profile_image"), errorInfo);
    }
}
