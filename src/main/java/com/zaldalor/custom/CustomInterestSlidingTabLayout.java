/*
 * Horizontal scroll strip of tabs that follows a ViewPager. An inner listener moves the selection
 * indicator in the tab strip and scrolls so the current tab sits tabOffset pixels from the left
 * edge, then forwards each event to the listener set through setOnPageChangeListener. setViewPager
 * clears the strip's child views and attaches the inner listener, and onAttachedToWindow scrolls
 * to the pager's current page. Every scroll and selection step returns early when the index falls
 * outside the strip's children.
 */
package com.zaldalor.custom;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CustomInterestSlidingTabLayout extends HorizontalScrollView {
    /**
     * Gap kept between the left edge and the selected tab; it is subtracted from the scroll target
     * except at the very start.
     */
    private int tabOffset;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private SlidingTabStrip tabStrip;

    public List<Integer> getIconResourceList() {
        return iconResourceList;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    public void setIconResourceList(List<Integer> iconResourceList) {
        this.iconResourceList = iconResourceList;
    }

    private List<Integer> iconResourceList;

    public void setDistributeEvenly(boolean distributeEvenly) {
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // Page events reach this layout only through this listener, which in turn calls the
            // pageListener set through setOnPageChangeListener.
            viewPager.addOnPageChangeListener(new InternalPageListener());
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();

        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount)
            return;

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // Tab 0 with no offset scrolls to its own left edge, so the strip rests at its start;
            // any other target moves left by tabOffset. For example, a tab at left 300 with offset
            // 40 and tabOffset 50 scrolls to 290.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= tabOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    protected CustomInterestSlidingTabLayout() {
        super(null);
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();

            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.updateSelection(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Turns the page fraction into pixels of the current tab's width, so 0.25 of a 200px
            // tab gives 50 and the strip glides between tabs.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;

            scrollToTab(position, extraOffset);

            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Saved so onPageSelected can tell a selection made while idle from one made during a
            // drag or settle.
            scrollState = state;

            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the indicator and the
            // scroll, so only a selection made while idle updates them here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.updateSelection(position, 0f);
                scrollToTab(position, 0);
            }

            // Only the tab at position is marked as selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }

    }

}
