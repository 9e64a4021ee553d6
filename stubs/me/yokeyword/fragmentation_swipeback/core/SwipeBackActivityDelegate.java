// Stand-in for fragmentation-swipeback's SwipeBackActivityDelegate (not served by any registry
// here). Keeps whether swipe-back is enabled; the edge-drag gesture itself is not drawn.
package me.yokeyword.fragmentation_swipeback.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class SwipeBackActivityDelegate {
    private final FragmentActivity activity;
    private boolean enabled = true;

    public SwipeBackActivityDelegate(ISwipeBackActivity swipeBackActivity) {
        if (!(swipeBackActivity instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity and implements ISwipeBackActivity");
        }
        this.activity = (FragmentActivity) swipeBackActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void setSwipeBackEnable(boolean enable) {
        // Only stores the flag, which nothing here reads, while the library passes it to
        // SwipeBackLayout to switch the drag.
        enabled = enable;
    }

    /** The activity swipes back itself only while at most its root fragment is on the stack. */
    public boolean swipeBackPriority() {
        return activity.getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }
}
