package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AndroidSwipeLayout library (not served by any registry): a row whose last
 * child (the surface) is dragged to the left to show the child beneath it (the bottom view). With
 * ShowMode.PullOut the bottom view slides in beside the surface; with LayDown it stays put under
 * it. A drag past half the drag distance opens the row, a shorter one closes it.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private int dragDistance;
    private float downX;
    private float offset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
        place();
    }

    public void setDragDistance(int distance) {
        this.dragDistance = distance;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    /**
     * Snaps shut at once and calls no listener, unlike the library's close(), which slides the
     * surface back and reports onStartClose and onClose.
     */
    public void close() {
        offset = 0;
        place();
    }

    /**
     * Snaps open at once, unlike the library's open(), which slides the surface.
     */
    public void open() {
        offset = -openDistance();
        place();
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onOpen(this);
        }
    }

    private int openDistance() {
        View bottom = getChildCount() > 1 ? getChildAt(0) : null;
        int width = bottom != null && bottom.getWidth() > 0 ? bottom.getWidth() : getWidth();
        return dragDistance > 0 ? Math.min(dragDistance, getWidth()) : width;
    }

    private void place() {
        if (getChildCount() == 0) {
            return;
        }
        getChildAt(getChildCount() - 1).setTranslationX(offset);
        if (getChildCount() > 1) {
            getChildAt(0).setTranslationX(showMode == ShowMode.PullOut ? openDistance() + offset : 0);
            // As in the library, a closed row keeps its bottom view INVISIBLE; adapters test this.
            getChildAt(0).setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX() - offset;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - offset - downX) > touchSlop) {
            startDrag();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX() - offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - offset - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // Only a leftward drag moves the surface, unlike the library, which offers
                    // drag edges on all four sides.
                    offset = Math.max(-openDistance(), Math.min(0, event.getX() - downX));
                    place();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only half the distance decides here; the library also weighs the fling
                    // velocity.
                    if (-offset > openDistance() / 2f) {
                        offset = -openDistance();
                        place();
                        for (SwipeListener listener : new ArrayList<>(listeners)) {
                            listener.onOpen(this);
                        }
                    } else {
                        close();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (offset == 0) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onStartOpen(this);
            }
        }
    }
}
