/*
 * Callback for a wallet add: receives the RewardCardResponse2 on success, plus the
 * ProgressListener methods.
 */
package app.callback;

import app.progress.ProgressListener;
import com.zaldalor.punchorello.staging.rewards.model.RewardCardResponse2;

public interface AddToWalletView extends ProgressListener{

    public void onAddToWalletSuccess(RewardCardResponse2 obj);

}
