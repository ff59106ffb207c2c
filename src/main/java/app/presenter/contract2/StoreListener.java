/*
 * Presenter contract whose request method takes a NamePageRequest, on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.NamePageRequest;

public interface StoreListener extends ScreenPauseListener {

    void request(NamePageRequest storeRequest);
}
