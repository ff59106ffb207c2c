/*
 * Package-private actions that move the activity to a store on the map page or back to the home
 * screen.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import app.rewards.model.StoreDetail;

import java.util.List;

interface OtherStoreNavigator {
    void setViewPager(StoreDetail storeDetail, List<StoreDetail> detailList);

    void navigateToHome();
}
