/*
 * Guards a vertical or horizontal list's layout pass: only an IndexOutOfBoundsException from
 * super.onLayoutChildren is caught and dropped, which ends that pass early, while other exceptions
 * propagate. Orientation and reverseLayout pass unchanged to LinearLayoutManager.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Linear layout manager that survives the inconsistent-adapter crash a live list can meet when
 * its data changes between a notification and the next layout.
 */
public class BearyLinearLayoutManager extends LinearLayoutManager {

    public BearyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
