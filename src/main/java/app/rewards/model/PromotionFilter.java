/*
 * A deprecated pair of a filter name and a code, both fixed at construction.
 */
package app.rewards.model;

import java.io.Serializable;

@Deprecated
public class PromotionFilter implements Serializable {

    private String promotionFilterName;
    private String promotionFilterCode;

    /**
     * Takes the name before the code, the reverse of SortOption's constructor. Both are Strings,
     * so a swapped call still compiles.
     */
    public PromotionFilter(String promotionFilterName, String promotionFilterCode) {
        this.promotionFilterName = promotionFilterName;
        this.promotionFilterCode = promotionFilterCode;
    }

    public String getPromotionFilterCode() {
        return promotionFilterCode;
    }

    public String getPromotionFilterName() {
        return promotionFilterName;
    }
}
