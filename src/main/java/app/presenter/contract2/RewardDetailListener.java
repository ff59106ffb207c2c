/*
 * Presenter contract whose request method takes a ContactSessionRequest, on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.ContactSessionRequest;

public interface RewardDetailListener extends ScreenPauseListener {

    void request( ContactSessionRequest rewardDetailRequest);
}
