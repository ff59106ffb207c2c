package com.daimajia.swipe.implments;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the AndroidSwipeLayout library: keeps the rows of one adapter that have started
 * to open, so that the others can be closed.
 */
public class SwipeItemRecyclerMangerImpl {

    private final RecyclerView.Adapter<?> adapter;
    private final Set<SwipeLayout> layouts = Collections.newSetFromMap(new WeakHashMap<>());

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void closeAllExcept(SwipeLayout layout) {
        // Adds the row here; the library fills its set when rows are bound.
        layouts.add(layout);
        for (SwipeLayout other : layouts) {
            if (other != layout) {
                other.close();
            }
        }
    }

    public void closeItem(int position) {
        adapter.notifyItemChanged(position);
    }
}
