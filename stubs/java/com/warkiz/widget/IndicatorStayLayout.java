package com.warkiz.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the IndicatorSeekBar library: the wrapper that holds a seek bar whose indicator
 * always shows.
 */
public class IndicatorStayLayout extends LinearLayout {

    /**
     * Only this constructor exists, so unlike the library's layout it can't be inflated from XML.
     */
    public IndicatorStayLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void attachTo(IndicatorSeekBar seekBar) {
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
