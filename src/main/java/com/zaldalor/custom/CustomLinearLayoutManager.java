/*
 * LinearLayoutManager that can size a RecyclerView to its content when the parent does not fix
 * both dimensions exactly. onMeasure measures children one at a time along the scroll axis with an
 * unspecified spec, adding their decorated sizes plus margins until the total reaches the
 * available size. If the content stays smaller, the view takes that size plus padding; otherwise
 * the default measuring runs. measuredSizes holds the last child's size and is seeded by
 * fillSizes, and setOrientation clears it so the seed is taken again for the new axis.
 */
package com.zaldalor.custom;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Size along the scroll axis that fillSizes puts into measuredSizes before any child has been
     * measured.
     */
    private int defaultSize;

    /**
     * Width at index 0 and height at index 1 of the last measured child, margins included;
     * measureChild writes it and onMeasure adds it up for each item.
     */
    private int[] measuredSizes = new int[2];

    /**
     * When true, no child is measured, and each item counts as whatever size measuredSizes already
     * holds.
     */
    private boolean skipMeasure = false;

    private void fillSizes(int width, int height, boolean isVertical) {
        // Seeds only an empty array, so once a child has been measured the seed never overwrites
        // real sizes.
        if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
            if (isVertical) {
                measuredSizes[0] = width;
                measuredSizes[1] = defaultSize;
            } else {
                measuredSizes[0] = defaultSize;
                measuredSizes[1] = height;
            }
        }
    }

    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                                    int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // These flags mark an axis that the parent fixes with an EXACTLY spec; when both axes are
        // fixed nothing needs measuring, and the default path runs.
        boolean horizontalScroll = widthMode == View.MeasureSpec.EXACTLY;
        boolean verticalScroll = heightMode == View.MeasureSpec.EXACTLY;

        int secondMeasureSpec = makeUnspecifiedSpec();

        if (horizontalScroll && verticalScroll) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        boolean isVertical = getOrientation() == VERTICAL;

        fillSizes(widthSize, heightSize, isVertical);
        // Clears the recycler's scrap views before children are fetched from it for measuring.
        recycler.clear();

        // The loop runs up to the adapter count, but items at or past the state's count are not
        // measured.
        int stateItemCount = state.getItemCount();
        int adapterItemCount = getItemCount();

        int measuredHeight = 0, measuredWidth = 0;
        for (int i = 0; i < adapterItemCount; i++) {
            if (isVertical) {
                if (!skipMeasure) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSpec, secondMeasureSpec, measuredSizes);
                    } else {
                        skipItem(i);
                    }
                }

                // Item heights add up, while the width comes from the first item only. For
                // example, three items 40 high with heightSize 100 stop after the third at 120,
                // which then falls through to super.onMeasure.
                measuredHeight += measuredSizes[1];
                if (i == 0) {
                    measuredWidth = measuredSizes[0];
                }

                if (measuredHeight >= heightSize) {
                    break;
                }
            } else {
                if (!skipMeasure) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, secondMeasureSpec, heightSpec, measuredSizes);
                    } else {
                        skipItem(i);
                    }
                }

                measuredWidth += measuredSizes[0];
                if (i == 0) {
                    measuredHeight = measuredSizes[1];
                }

                if (measuredWidth >= widthSize) {
                    break;
                }
            }
        }

        // Content smaller than the available size: a fixed axis keeps its spec size, and the other
        // axis gets the summed size plus padding. For example, in a vertical list, two rows of 30
        // in heightSize 200 with 8px top and bottom padding measure 60 + 16 = 76 high.
        if ((isVertical && measuredHeight < heightSize) ||
            (!isVertical && measuredWidth  < widthSize)) {
            int w = horizontalScroll ? widthSize : measuredWidth + (getPaddingLeft() + getPaddingRight());
            int h = verticalScroll ? heightSize : measuredHeight + (getPaddingTop() + getPaddingBottom());

            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override public void setOrientation(int orientation) {
        // Changing the axis clears the stored sizes so fillSizes seeds them again. The null check
        // covers the superclass constructor calling setOrientation before this field is
        // initialized.
        if (measuredSizes != null && getOrientation() != orientation) {
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }

        super.setOrientation(orientation);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] result) {
        View child = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        int hMargin = p.leftMargin + p.rightMargin;
        int vMargin = p.topMargin + p.bottomMargin;

        int hDecorations = getLeftDecorationWidth(child) + getRightDecorationWidth(child);
        int vDecorations = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // Child specs subtract list padding, child margins and item decorations from the given
        // size, using RecyclerView's own rules; canScroll decides whether the child may exceed
        // that size.
        int fWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                View.MeasureSpec.getSize(widthSpec),
                View.MeasureSpec.getMode(widthSpec),
                hPadding + hMargin + hDecorations,
                p.width,
                canScrollHorizontally());

        int fHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                View.MeasureSpec.getSize(heightSpec),
                View.MeasureSpec.getMode(heightSpec),
                vPadding + vMargin + vDecorations,
                p.height,
                canScrollVertically());

        child.measure(fWidthSpec, fHeightSpec);

        // The result includes decorations and margins, matching the space the child takes in the
        // list.
        result[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        result[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;

        // Returns the view to the recycler so layout can reuse it.
        recycler.recycleView(child);
    }

    private void skipItem(int position) {
        /*
            Пропустить вычисление и саму вьюху на определенной позиции,
            можно использовать кеширование размера элемента и возвращать его
         */
    }

    protected CustomLinearLayoutManager() {
        super(null);
    }

}
