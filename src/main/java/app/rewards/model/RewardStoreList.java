/*
 * Wraps a StoreDetail list in one Serializable object. The constructor stores the given list as
 * is, replacing the empty default.
 */
package app.rewards.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardStoreList implements Serializable {

    private List<StoreDetail> rewardStoreList = new ArrayList<>();

    public RewardStoreList(List<StoreDetail> rewardStoreList) {
        this.rewardStoreList = rewardStoreList;
    }

    public List<StoreDetail> getRewardStoreList() {
        return rewardStoreList;
    }
}
