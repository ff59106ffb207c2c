/*
 * Detects a confirmed single tap over a ViewPager and calls a registered listener with the pager.
 * dispatchTouchEvent feeds every touch to a GestureDetector before normal dispatch, so paging and
 * child views behave as usual. The detector's listener reads the listener field when a tap is
 * confirmed, so a listener set after construction still takes effect.
 */
package com.zaldalor.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports a single tap on its pages to a ViewPagerClickListener. Swipes still page
 * as usual and are not reported as taps.
 */
public class ClickableViewPager extends ViewPager {
    private ViewPagerClickListener clickListener;
    private GestureDetector tapDetector;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onViewPagerClick(ClickableViewPager.this);
                }
                // The return value goes only to the detector; whether the touch itself is consumed
                // is decided by super.dispatchTouchEvent.
                return true;
            }
        });
    }

    public void setOnViewPagerClickListener(ViewPagerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes the tap detector first, whichever child or the pager itself then
        // handles it.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface ViewPagerClickListener {
        void onViewPagerClick(ViewPager viewPager);
    }
}
