/*
 * Adds icons by overriding bindTab. SlidingTabLayout calls bindTab once for each page while it
 * builds the tabs, so the icons appear only on tabs built after the list is set.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * Sliding tabs for the map and list pages: each tab shows the icon at its position in the icon
 * list to the left of its title. The icons are state drawables that follow the selected tab.
 */
public class CustomMapSlidingTabLayout extends SlidingTabLayout {

    /**
     * Drawable resource ids, indexed by tab position. The list is read only while tabs are being
     * built.
     */
    private List<Integer> iconResourceList;

    public CustomMapSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be set before setViewPager, which builds the tabs.
     */
    public void setIconResourceList(List<Integer> iconResourceList) {
        this.iconResourceList = iconResourceList;
    }

    @Override
    protected void bindTab(TextView tabTitleView, int position) {
        super.bindTab(tabTitleView, position);
        // A missing list, or a position past its end, leaves that tab with text only. Fewer icons
        // than pages is therefore allowed.
        if (iconResourceList != null && position < iconResourceList.size()) {
            // Each entry is used as a drawable resource id. The zeros clear the top, right and
            // bottom drawables.
            tabTitleView.setCompoundDrawablesWithIntrinsicBounds(iconResourceList.get(position), 0, 0, 0);
        }
    }
}
