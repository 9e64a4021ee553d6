// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout.lib, not served by a
// reachable registry). The callers only extend it; without the edge-swipe gesture it is the
// AppCompat activity it builds on.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Empty body, so the library's getSwipeBackLayout, setSwipeBackEnable and scrollToFinishActivity
 * are absent here.
 */
public class SwipeBackActivity extends AppCompatActivity {
}
