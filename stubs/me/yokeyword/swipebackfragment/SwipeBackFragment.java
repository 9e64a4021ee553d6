// Stand-in for swipebackfragment's SwipeBackFragment (me.yokeyword:swipebackfragment, not served
// by any registry here). attachToSwipeBack gives back the fragment's view; the edge-drag gesture
// is not drawn.
package me.yokeyword.swipebackfragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class SwipeBackFragment extends Fragment {
    protected View attachToSwipeBack(View view) {
        return view;
    }
}
