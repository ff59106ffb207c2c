/*
 * Implemented by the map-and-list activity to show a store on the map page or open that store's
 * reward card.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import app.rewards.model.RewardStore;

interface RewardStoreNavigator {
    void setViewPager(RewardStore store);

    void navigateToHome(RewardStore rewardStore);
}
