// Stand-in for fragmentation-swipeback's SwipeBackFragment (not served by any registry here).
// attachToSwipeBack gives back the fragment's view; the edge-drag gesture is not drawn.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    protected View attachToSwipeBack(View view) {
        return view;
    }
}
