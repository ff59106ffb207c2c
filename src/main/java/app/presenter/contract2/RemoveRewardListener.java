/*
 * Presenter contract taking a RewardCardAuthRequest through postDataForRemoveReward, on
 * ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import app.settings.RewardCardAuthRequest;

public interface RemoveRewardListener extends ScreenPauseListener {

    void postDataForRemoveReward(RewardCardAuthRequest removeRewardRequest);
}
