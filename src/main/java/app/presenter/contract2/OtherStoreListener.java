/*
 * Presenter contract whose request method takes a RewardStoresRequest from the reward store model
 * package, layered on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.RewardStoresRequest;

public interface OtherStoreListener extends ScreenPauseListener {

    void request(RewardStoresRequest otherStoreRequest);
}
