// Stand-in for fragmentation-swipeback's SwipeBackFragmentDelegate (not served by any registry
// here). It keeps the fragment's view while it exists.
package me.yokeyword.fragmentation_swipeback.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class SwipeBackFragmentDelegate {
    private View view;

    public SwipeBackFragmentDelegate(ISwipeBackFragment swipeBackFragment) {
        if (!(swipeBackFragment instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment and implements ISwipeBackFragment");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view = view;
    }

    public void onDestroyView() {
        view = null;
    }
}
