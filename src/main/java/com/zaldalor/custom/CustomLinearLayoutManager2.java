/*
 * Measures a RecyclerView's items itself so the list can wrap its content when the parent does not
 * give an exact size in both directions. When both sizes are exact, it defers to
 * LinearLayoutManager. onMeasure walks the adapter positions and has measureChild fetch, measure
 * and recycle each view. It sums item sizes along the orientation and takes the first item's size
 * across it, stopping once an at-most or exact limit is reached. The shared measuredSizes array
 * carries each result out of measureChild and keeps its values between items and between passes;
 * initCachedSizes seeds it and setOrientation clears it.
 */
package com.zaldalor.custom;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * LinearLayoutManager which measures its children itself when it is not given exact sizes,
 * so that it can wrap its content.
 */
public class CustomLinearLayoutManager2 extends LinearLayoutManager {
    /**
     * Static, so one failure in setLayoutParamsFlag turns the reflective write off for every
     * instance for the rest of the process.
     */
    private static boolean reflectionEnabled = true;
    /**
     * Looked up once, then cached and shared by all instances.
     */
    private static Field layoutParamsFlagField;
    /**
     * Width at index 0 and height at index 1 of the last measured item, including decoration and
     * margins; a position that is not measured reuses whatever is stored here.
     */
    private final int[] measuredSizes = new int[2];
    /**
     * Scratch rect reused for every child, so no Rect is allocated per item.
     */
    private final Rect decorInsets = new Rect();
    private final RecyclerView recyclerView = null;
    /**
     * Seed size used along the scrolling axis before any item has been measured.
     */
    private int defaultCrossSize = 100;
    private boolean measureDisabled;
    private int overScrollMode = View.OVER_SCROLL_ALWAYS;

    /**
     * Creates a vertical LinearLayoutManager.
     *
     * @param context Current context, will be used to access resources.
     */
    public CustomLinearLayoutManager2(Context context) {
        super(context);
    }

    /**
     * Sets a private flag of the layout params through reflection; reflection is turned off
     * for good once it fails.
     */
    private static void setLayoutParamsFlag(RecyclerView.LayoutParams layoutParams) {
        // Once a failure has been seen, neither the lookup nor the write is attempted again.
        if (!reflectionEnabled) {
            return;
        }

        try {
            if (layoutParamsFlagField == null) {
                // If RecyclerView.LayoutParams declares no field by this name, the catch below
                // disables reflection.
                layoutParamsFlagField = RecyclerView.LayoutParams.class.getDeclaredField("c");
                layoutParamsFlagField.setAccessible(true);
            }
            // An IllegalAccessException from this write also disables reflection.
            layoutParamsFlagField.set(layoutParams, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    /**
     * Mode UNSPECIFIED with size 0; onMeasure passes it to measureChild as the parent size along
     * the scrolling axis, so the parent sets no limit there.
     */
    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // variables to check whether we have at-most or exact numbers
        final boolean atMostWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean atMostHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean isExactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean isExactHeight = heightMode == View.MeasureSpec.EXACTLY;

        int unspecSpec = makeUnspecifiedSpec();

        // With both sizes fixed, nothing depends on the content, so the standard measurement runs
        // and no item is measured here.
        if (isExactWidth && isExactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        final boolean vertical = getOrientation() == VERTICAL;
        // Seeds measuredSizes only on the first pass or after an orientation change, so positions
        // that are not measured still add a size.
        initCachedSizes(widthSize, heightSize, vertical);

        // Empties the recycler's scrap before views are fetched and recycled one at a time below.
        recycler.clear();

        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        int width = 0;
        int height = 0;

        // Example, vertical with AT_MOST 500 and items 200 high: height goes 200, 400, 600, and
        // the loop stops at the third item because 600 >= 500. With 16 of vertical padding the
        // height becomes 616, which is then capped at 500.
        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (!measureDisabled) {
                    // Positions at or beyond the state's item count are not fetched from the
                    // recycler.
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecSpec, measuredSizes);
                    } else {
                        fillEmptyPosition(i);
                    }
                }
                height += measuredSizes[1];
                if (i == 0) {
                    // The cross size comes from the first item alone; later items do not widen the
                    // result.
                    width = measuredSizes[0];
                }
                // With an UNSPECIFIED height, atMostHeight is false, so every item is measured and
                // summed.
                if (atMostHeight && height >= heightSize) {
                    break;
                }
            } else {
                if (!measureDisabled) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecSpec, heightSize, measuredSizes);
                    } else {
                        fillEmptyPosition(i);
                    }
                }
                width += measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
                if (atMostWidth && width >= widthSize) {
                    break;
                }
            }
        }
        // An exact size wins outright; otherwise padding is added and an at-most limit caps the
        // result.
        if (isExactWidth) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (atMostWidth) {
                width = Math.min(width, widthSize);
            }
        }

        if (isExactHeight) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (atMostHeight) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            final boolean fit = vertical &&
                    !(atMostHeight && height >= heightSize) ||
                    !vertical && !(atMostWidth && width >= widthSize);
            ViewCompat.setOverScrollMode(recyclerView, fit ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
        }
    }

    private void fillEmptyPosition(int i) {
    }

    @Override
    public void setOrientation(int orientation) {
        // A call made while the superclass constructor runs happens before measuredSizes is
        // assigned, when it is still null.
        if (measuredSizes != null && getOrientation() != orientation) {
            // Zeroing both entries makes initCachedSizes reseed them for the new axis on the next
            // measure.
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    private void initCachedSizes(int widthSize, int heightSize, boolean vertical) {
        // Both zero means nothing is cached; any nonzero entry keeps the last measured sizes.
        if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
            if (vertical) {
                // Vertical uses the available width across and defaultCrossSize along the list;
                // horizontal swaps them.
                measuredSizes[0] = widthSize;
                measuredSizes[1] = defaultCrossSize;
            } else {
                measuredSizes[0] = defaultCrossSize;
                measuredSizes[1] = heightSize;
            }
        }
    }

    /**
     * The two int arguments after recycler serve as the parent width and height for
     * getChildMeasureSpec: the cross-axis size limits the child there, while the 0 from
     * makeUnspecifiedSpec applies along the scroll axis.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int unspecSpec, int heightSize, int[] measuredSizes) {
        final View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            // A position the recycler cannot supply leaves measuredSizes unchanged, so the
            // previous item's size is counted for it.
            return;
        }
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int hMargin = lp.leftMargin + lp.rightMargin;
        final int vMargin = lp.topMargin + lp.bottomMargin;
        // The private flag is set before measuring and again just before the view is recycled.
        setLayoutParamsFlag(lp);
        // Computes the child's decoration insets so that the four decoration getters below read
        // current values.
        calculateItemDecorationsForChild(child, decorInsets);
        final int hDecorationMargin = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int vDecorationMargin = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // The reserved space is padding plus margins plus decoration. A fixed lp.width is used as
        // is, while match or wrap along a scrollable axis becomes unspecified.
        final int childUnspecSpec = RecyclerView.LayoutManager.getChildMeasureSpec(unspecSpec,
                horizontalPadding + hMargin + hDecorationMargin,
                lp.width,
                canScrollHorizontally());
        final int childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(heightSize,
                verticalPadding + vMargin + vDecorationMargin,
                lp.height,
                canScrollVertically());
        child.measure(childUnspecSpec, childHeightSpec);
        // Example: a decorated width of 300 with margins of 8 and 8 is stored as 316.
        measuredSizes[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        measuredSizes[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;
        setLayoutParamsFlag(lp);
        // Only the numbers in measuredSizes outlive this call; the view itself goes back to the
        // recycler.
        recycler.recycleView(child);
    }
}
