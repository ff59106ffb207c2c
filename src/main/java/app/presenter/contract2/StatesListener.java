/*
 * Implemented by StatesRequestPresenter, whose request fetches states for the given StatesRequest.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import com.zaldalor.response.StatesRequest;

public interface StatesListener extends ScreenPauseListener {

    void request(StatesRequest statesRequest);
}
