/*
 * Presenter contract that posts a RewardCardRequest, layered on ScreenPauseListener.
 */
package app.presenter.contract2;

import app.progress.ScreenPauseListener;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardRequest;

public interface AddToWalletListener extends ScreenPauseListener {


    void postDatForAddToWallet(RewardCardRequest rewardCardRequest);
}
