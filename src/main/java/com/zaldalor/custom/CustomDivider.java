/*
 * Draws a drawable as a divider between the items of a RecyclerView that uses a
 * LinearLayoutManager, with optional dividers before the first and after the last item.
 * getItemOffsets reserves the drawable's intrinsic height (vertical lists) or width (horizontal
 * lists) in front of each item except adapter position 0. onDrawOver then paints the drawable into
 * that gap for each visible child. A null drawable turns off both, and any other layout manager
 * makes getOrientation2 throw IllegalStateException.
 */
package com.zaldalor.custom;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomDivider extends RecyclerView.ItemDecoration {
    Drawable drawable;

    /**
     * drawFirst adds a divider in front of the first visible child; drawLast adds one after the
     * last visible child.
     */
    boolean drawFirst = false, drawLast = false;

    public CustomDivider(Drawable drawable) {
        this.drawable = drawable;
    }

    public CustomDivider(Drawable drawable, boolean drawFirst, boolean drawLast) {
        this(drawable);
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
    }

    private int getOrientation2(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (drawable == null) return;

        // Position 0 gets no offset, and neither does a view whose position is unknown, since
        // RecyclerView.NO_POSITION is -1.
        if (parent.getChildAdapterPosition(view) < 1) return;

        if (getOrientation2(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = drawable.getIntrinsicHeight();
        } else {
            outRect.left = drawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Only the cross-axis bounds are fixed here: left and right span the padded width in
        // vertical lists, and top and bottom span the padded height in horizontal ones. The other
        // pair is set for each child.
        int l = 0, t = 0, r = 0, b = 0, itemSize;
        int orientation = getOrientation2(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            itemSize = drawable.getIntrinsicHeight();
            l = parent.getPaddingLeft();
            r = parent.getRight() - parent.getPaddingRight();
        } else {
            itemSize = drawable.getIntrinsicWidth();
            t = parent.getPaddingTop();
            b = parent.getBottom() - parent.getPaddingBottom();
        }

        // i counts visible children, not adapter positions, so with drawFirst false the child at
        // index 0 gets no divider drawn.
        for (int i = (drawFirst ? 0 : 1); i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // With top 100, topMargin 8 and a 2px drawable, the bounds run from 90 to 92.
                t = child.getTop() - params.topMargin - itemSize;
                b = t + itemSize;
            } else {
                // Mirrors the vertical case: with left 100, leftMargin 8 and a 2px drawable, the
                // bounds run from 90 to 92.
                l = child.getLeft() - params.leftMargin - itemSize;
                r = l + itemSize;
            }

            drawable.setBounds(l, t, r, b);
            drawable.draw(c);
        }

        if (drawLast && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The trailing divider starts just past the last child's bottom margin;
                // getItemOffsets reserves no space for it, so it is drawn over whatever lies
                // there.
                t = child.getBottom() + params.bottomMargin;
                b = t + itemSize;
            } else {
                l = child.getRight() + params.rightMargin;
                r = l + itemSize;
            }

            drawable.setBounds(l, t, r, b);
            drawable.draw(c);
        }
    }
}
