/*
 * Implemented by UserContactRequestPresenter, whose request sends the given SessionRequest for
 * contact data.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.SessionRequest;

public interface UserContactListener extends ScreenPauseListener {


    void request(SessionRequest userContactRequest);
}
