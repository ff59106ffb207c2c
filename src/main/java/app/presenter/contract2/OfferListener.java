/*
 * Presenter contract whose request method takes an AuthStoreRequest, on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.AuthStoreRequest;

public interface OfferListener extends ScreenPauseListener {

    void request(AuthStoreRequest offerRequest);
}
