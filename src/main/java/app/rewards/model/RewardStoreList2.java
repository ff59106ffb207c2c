/*
 * A Serializable holder for a list of RewardStore objects.
 */
package app.rewards.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardStoreList2 implements Serializable {

    private List<RewardStore> rewardStores = new ArrayList<>();

    /**
     * The field initializer runs before this body, so the empty ArrayList is always replaced by
     * the argument, and passing null makes the getter return null.
     */
    public RewardStoreList2(List<RewardStore> rewardStores) {
        this.rewardStores = rewardStores;
    }

    public List<RewardStore> getRewardStoreList() {
        return rewardStores;
    }
}
