/*
 * Calls onPullUp when a user-driven scroll reaches the bottom of an AbsListView. userScrolled is
 * set by a touch scroll and cleared when the callback fires. Later onScroll calls, and scrolls
 * started by code, do not fire again until the user scrolls by touch.
 */
package com.dradarix.horcrux.ui.util;

import android.widget.AbsListView;

public abstract class PullUpScrollListener implements AbsListView.OnScrollListener {

    private boolean userScrolled = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            userScrolled = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // canScrollVertically(-1) requires that the list can still scroll up, so a list that fits
        // entirely on screen never fires.
        if ((userScrolled
                && !view.canScrollVertically(1)
                && view.canScrollVertically(-1))
                && ((firstVisibleItem + visibleItemCount >= totalItemCount))
                ) {
            userScrolled = false;
            onPullUp();
        }
    }

    public void onPullUp() {}
}
