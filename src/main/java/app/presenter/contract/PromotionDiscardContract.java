/*
 * Contract for discarding a promotion for a UserProfile by id, plus the inherited screen-pause
 * callback.
 */
package app.presenter.contract;

import app.progress.ScreenPauseListener;
import app.rewards.model.UserProfile;

public interface PromotionDiscardContract extends ScreenPauseListener{
    void dataForSetPromotionDiscardRequest (UserProfile profile , String promotionId);
}
