/*
 * Implemented by FeedbackRequestPresenter, which sends the StoreRatingRequest given to request.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.StoreRatingRequest;

public interface FeedbackListener extends ScreenPauseListener {




    void request(StoreRatingRequest feedbackRequest);



}
