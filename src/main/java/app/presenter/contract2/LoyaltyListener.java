/*
 * Presenter contract whose request method takes a ContactAuthRequest, on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.ContactAuthRequest;

public interface LoyaltyListener extends ScreenPauseListener {

    void request(ContactAuthRequest loyaltyRequest);
}
