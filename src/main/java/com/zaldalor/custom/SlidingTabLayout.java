/*
 * Holds one SlidingTabStrip as its only child and fills it with tab views built from the pager's
 * adapter; the strip draws the indicator. Setup order matters: setCustomTabView and
 * setDistributeEvenly must be called before setViewPager, because tabs are built only there. After
 * that, InternalViewPagerListener keeps three things in step as pages move: the strip's indicator,
 * the horizontal scroll that keeps the current tab in view, and each tab view's selected state. A
 * tap on a tab works the other way: it sets the pager's current item, and the change comes back
 * through the same listener.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab row for a ViewPager: one tab per page titled with the adapter's page title, an indicator
 * under the selected tab that follows the pager, and a tap on a tab moves the pager to it. The
 * selected tab view is also marked selected, so state drawables follow it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for each tab position.
     */
    public interface TabColorizer {
        /**
         * Called each time the strip draws, for the selected tab and, while sliding, for the next
         * one as well.
         */
        int getIndicatorColor(int position);
    }

    /**
     * Gap in dp kept to the left of a tab scrolled into view, so part of the row before it stays
     * visible. The first tab at rest gets no gap.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    /**
     * Padding on all four sides of a default tab view, in dp.
     */
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * The gap in pixels: 24 dp times density, so 72 px at density 3.
     */
    private final int titleOffset;
    /**
     * Sole child of this scroll view; every tab view lives inside it.
     */
    private final SlidingTabStrip tabStrip;

    /**
     * 0 means no custom layout, so createDefaultTabView is used instead.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;

    private ViewPager viewPager;
    /**
     * Kept so that a later setViewPager can detach it from the old pager.
     */
    private ViewPager.OnPageChangeListener pageListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, which lets evenly distributed tabs
        // fill the row.
        setFillViewport(true);
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * true gives every tab the same width, filling the row.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Each tab is inflated from layoutResId; textViewId names the TextView that shows the title.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, even when the new pager is null, which leaves an empty row.
        tabStrip.removeAllViews();
        // Detaching from the previous pager stops it from moving this row's indicator and
        // selection.
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            pageListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(pageListener);
            // Tabs are built only here. Later changes to the adapter do not show until
            // setViewPager is called again.
            populateTabStrip();
        }
    }

    /**
     * Shows the page title in the tab; subclasses may add more to the tab here.
     */
    protected void bindTab(TextView tabTitleView, int position) {
        // A null page title shows as empty text. This call assumes an adapter, which
        // populateTabStrip has already checked.
        tabTitleView.setText(viewPager.getAdapter().getPageTitle(position));
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // LinearLayout params are set explicitly because the distributeEvenly branch casts
        // getLayoutParams to LinearLayout.LayoutParams and edits them.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter leaves the row empty, with no indicator update.
        if (adapter == null) {
            return;
        }
        // One listener serves every tab. It finds the tapped view's index among the strip's
        // children, so tab i always selects page i.
        OnClickListener tabClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    if (view == tabStrip.getChildAt(i)) {
                        viewPager.setCurrentItem(i);
                        return;
                    }
                }
            }
        };
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView = null;
            if (tabViewLayoutId != 0) {
                // Inflating with the strip as parent but not attached gives the view LinearLayout
                // params from the strip; addView below attaches it.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                tabView = createDefaultTabView(getContext());
            }
            // When there is no custom layout, or the id is not found, a tab view that is itself a
            // TextView shows the title. Any other view gets no title and is not passed to bindTab.
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }
            // Zero width with weight 1 splits the row equally: three tabs on a 900 px row get 300
            // px each.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            if (tabTitleView != null) {
                bindTab(tabTitleView, i);
            }
            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);
            // Runs after addView, so the tab for the pager's current page starts out selected and
            // its state drawables match.
            tabView.setSelected(i == viewPager.getCurrentItem());
        }
        // Puts the indicator under the current page with no slide in progress.
        tabStrip.updateSelection(viewPager.getCurrentItem(), 0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Scrolling waits until the view is attached. Tab positions are read from the layout,
            // so before layout they may still be 0.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * positionOffset is in pixels. An index outside the strip does nothing.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // Guards against a stale index, for example a page position after the adapter grew without
        // a rebuild.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Example: tab 2 with its left at 400 px, offset 0 and titleOffset 72 scrolls to 328.
            // Tab 0 with offset 0 scrolls to its own left, keeping the row flush.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Connects pager movement to the strip and the scroll position. A new instance is registered
     * on every setViewPager.
     */
    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * The pager's latest scroll state. onPageSelected moves the indicator itself only when no
         * scroll is under way, because during a scroll onPageScrolled already does.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Same guard as scrollToTab, so a page with no tab is ignored.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            // The indicator uses the fractional offset, from 0 to 1; the scroll below works in
            // pixels.
            tabStrip.updateSelection(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // The scroll follows the drag: at offset 0.5 over a 200 px tab, the row scrolls 100 px
            // past the tab's left edge.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.updateSelection(position, 0f);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Selection state is updated for every tab whatever the scroll state, so state
                // drawables change as soon as a page is chosen.
                tabStrip.getChildAt(i).setSelected(position == i);
            }
        }
    }
}
