/*
 * Presenter contract whose request method takes an AuthRewardNotificationRequest, layered on
 * ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.AuthRewardNotificationRequest;

public interface ReceiptListener extends ScreenPauseListener {
    void request(AuthRewardNotificationRequest notificationRequest);
}
