/*
 * Contract for saving communication settings, with the screen-pause hook inherited from
 * ScreenPauseListener.
 */
package app.presenter.contract;

import app.progress.ScreenPauseListener;
import app.settings.BrandSettingsRequest;

public interface CommunicationSettingContract extends ScreenPauseListener {
    void dataForSetCommunicationSetting(BrandSettingsRequest request);
}
