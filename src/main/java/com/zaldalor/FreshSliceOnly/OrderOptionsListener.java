/*
 * The same four store actions as OrderOptionsHandler, keyed on StoreDetail, where directions also
 * receive the full store list.
 */
package com.zaldalor.FreshSliceOnly;

import app.rewards.model.StoreDetail;

import java.util.List;

public interface OrderOptionsListener {
    void orderOnline(StoreDetail selection);

    void subscribe(StoreDetail selection);

    void getMyDirection(StoreDetail selection, List<StoreDetail> rewardStoreList);

    void usePreferredLocation(StoreDetail selection);
}
