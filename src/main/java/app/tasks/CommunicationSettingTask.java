/*
 * Sends one brand settings request through the shared ServiceTask flow. When the status is OK it
 * tells the listener the reply's message and status. Any other outcome reaches the listener's
 * error callbacks from the base class.
 */
package app.tasks;

import app.response.CommunicationSettingListener;
import app.rewards.model.ErrorInfo;
import app.settings.BrandSettingsRequest;

import com.zaldalor.wiring.JsonServiceClient;

import org.json.JSONObject;

public class CommunicationSettingTask extends ServiceTask<Void> {

    private final BrandSettingsRequest request;
    private final CommunicationSettingListener listener;

    public CommunicationSettingTask(BrandSettingsRequest request, CommunicationSettingListener listener) {
        super(listener);
        this.request = request;
        this.listener = listener;
    }

    @Override
    JSONObject call(JsonServiceClient client, Void[] params) {
        return client.setCommunicationSetting(request);
    }

    @Override
    void onOk(JSONObject reply, ErrorInfo errorInfo) {
        // The reply body is not read; only the status and message reach the listener.
        listener.onSetCommunicationSettingSuccess(errorInfo);
    }
}
