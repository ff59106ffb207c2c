/*
 * Wraps a single int id for a navigation entry and is Serializable so the entry can be stored or
 * passed whole.
 */
package app.rewards.model;

import java.io.Serializable;

public class NavigationItem implements Serializable {
    private int navigationId;

    public NavigationItem(int navigationId, boolean isSelected) {
        this.navigationId = navigationId;
    }

    public int getNavigation_id() {
        return navigationId;
    }
}
