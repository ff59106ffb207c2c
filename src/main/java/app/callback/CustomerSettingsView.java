/*
 * Receives the customer's PushSetting list on success; other events come through the inherited
 * ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import app.rewards.model.PushSetting;

import java.util.List;

public interface CustomerSettingsView extends ProgressListener {
    void onGetCustomerSettingsSuccess(List<PushSetting> customerSetting);
}
