// Stand-in for fragmentation-swipeback's SwipeBackActivityDelegate (not served by any registry
// here), under the name the code uses. Keeps whether swipe-back is enabled; the edge-drag gesture
// itself is not drawn. Members: a(Bundle) onCreate, b(Bundle) onPostCreate,
// a(boolean) setSwipeBackEnable, a() swipeBackPriority.
package me.yokeyword.fragmentation_swipeback.a;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class c_2 {
    private final FragmentActivity activity;
    private boolean enabled = true;

    public c_2(a_2 swipeBackActivity) {
        if (!(swipeBackActivity instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity and implements ISwipeBackActivity");
        }
        this.activity = (FragmentActivity) swipeBackActivity;
    }

    public void a(Bundle savedInstanceState) {
    }

    public void b(Bundle savedInstanceState) {
    }

    public void a(boolean enable) {
        enabled = enable;
    }

    /** The activity swipes back itself only while at most its root fragment is on the stack. */
    public boolean a() {
        return activity.getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }
}
