package com.daimajia.swipe;

/**
 * Stand-in for the AndroidSwipeLayout library: a SwipeListener that does nothing, to override
 * in part.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }
}
