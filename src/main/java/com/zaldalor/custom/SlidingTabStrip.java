/*
 * SlidingTabLayout feeds it the selected position and a 0-to-1 offset through updateSelection.
 * onDraw turns these into the indicator's span and colour by interpolating between the selected
 * tab and the next one. Colours come from a TabColorizer when one is set, otherwise from
 * indicatorColors by position. Every setter calls invalidate so the next frame shows the change.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside a sliding tab layout. It draws a thin line along its bottom and a
 * thicker indicator under the selected tab, which slides toward the next tab as the pager moves.
 */
class SlidingTabStrip extends LinearLayout {

    private static final int BOTTOM_BORDER_DP = 1;
    private static final int INDICATOR_DP = 3;

    private final Paint bottomBorderPaint = new Paint();
    private final Paint indicatorPaint = new Paint();
    private final int bottomBorderThickness;
    private final int indicatorThickness;

    private int selectedPosition;
    private float selectionOffset;
    private SlidingTabLayout.TabColorizer customTabColorizer;
    /**
     * Used only while no colorizer is set.
     */
    private int[] indicatorColors = {Color.WHITE};

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default. Without this call neither the indicator nor the
        // border would be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // dp to px with truncation: at density 1.5, 1 dp gives 1 px and 3 dp gives 4 px.
        bottomBorderThickness = (int) (BOTTOM_BORDER_DP * density);
        indicatorThickness = (int) (INDICATOR_DP * density);
        bottomBorderPaint.setColor(0x26000000);
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Clears the colorizer so that these colours take effect, because a set colorizer always
        // takes precedence.
        customTabColorizer = null;
        indicatorColors = colors;
        invalidate();
    }

    /** offset is the fraction (0 to 1) the pager has moved from position toward the next page. */
    void updateSelection(int position, float offset) {
        selectedPosition = position;
        selectionOffset = offset;
        invalidate();
    }

    private int indicatorColor(int position) {
        if (customTabColorizer != null) {
            return customTabColorizer.getIndicatorColor(position);
        }
        // Colours repeat by position: with two colours, tabs 0, 2 and 4 use the first one.
        return indicatorColors[position % indicatorColors.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        // A stale position past the last tab draws no indicator, only the border.
        if (childCount > 0 && selectedPosition < childCount) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = indicatorColor(selectedPosition);
            // Slides only toward a following tab. The last tab, or an offset of 0, keeps the
            // indicator under the selected tab.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                int nextColor = indicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The next colour is passed first, so an offset of 0.25 gives 25% next and 75%
                    // current. The result is always opaque, because Color.rgb sets alpha to full.
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // Example: offset 0.5 between a tab spanning 0 to 200 and one spanning 200 to 360
                // gives an indicator from 100 to 280.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }
        // Drawn after the indicator, so where the two overlap at the bottom edge the border colour
        // lies on top.
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    /** ratio 1 gives color1 and 0 gives color2. */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverse = 1f - ratio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
        // The casts truncate each channel toward zero.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
