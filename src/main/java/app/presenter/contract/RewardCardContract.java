package app.presenter.contract;

import app.progress.ScreenPauseListener;
import app.settings.NotificationStoreRequest;

/**
 * RewardCardContract : It is an interface, used to post Reward Card data for a store customer.
 */
public interface RewardCardContract extends ScreenPauseListener {

    /** This method is used to pass data for a Reward Card for store customer.
     * @param request request data to post
     */
    void postDataForRewardCardForStoreCustomer(NotificationStoreRequest request);
}
