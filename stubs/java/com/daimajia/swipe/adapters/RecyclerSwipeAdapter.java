package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.util.Attributes;

/**
 * Stand-in for the AndroidSwipeLayout library: a RecyclerView adapter whose rows hold a
 * SwipeLayout (the id getSwipeLayoutResourceId gives). The swipe mode is taken and not used: the
 * adapters close the other rows themselves (SwipeItemRecyclerMangerImpl).
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * Drops the mode; the library hands it to its item manager.
     */
    public void setMode(Attributes.Mode mode) {
    }
}
