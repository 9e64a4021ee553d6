/*
 * Swallows an IndexOutOfBoundsException thrown by the grid's layout pass, ending that pass early
 * instead of crashing; any other exception from super.onLayoutChildren still propagates. The span
 * count given to the constructor goes straight to the grid.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid layout manager that survives the inconsistent-adapter crash a live list can meet when its
 * data changes between a notification and the next layout.
 */
public class BearyGridLayoutManager extends GridLayoutManager {

    public BearyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The data changed under the layout; the next notification lays the list out again.
        }
    }
}
