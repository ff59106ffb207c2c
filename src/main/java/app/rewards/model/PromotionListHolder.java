/*
 * Wraps a Promotion list in one Serializable object. The constructor stores the given list as is,
 * not copied, replacing the empty default.
 */
package app.rewards.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionListHolder implements Serializable {

    private List<Promotion> promotionList = new ArrayList<>();

    public PromotionListHolder(List<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    public List<Promotion> getPromotionList() {
        return promotionList;
    }

}
