/*
 * Actions a screen offers for a chosen RewardStore: ordering online, subscribing, getting
 * directions and setting the preferred location.
 */
package com.zaldalor.FreshSliceOnly;

import app.rewards.model.RewardStore;

public interface OrderOptionsHandler {
    void orderOnline(RewardStore selection);

    void subscribe(RewardStore selection);

    void getMyDirection(RewardStore selection);

    void usePreferredLocation(RewardStore selection);
}
