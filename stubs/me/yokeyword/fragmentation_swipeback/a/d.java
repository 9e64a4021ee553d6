// Stand-in for fragmentation-swipeback's SwipeBackFragmentDelegate (not served by any registry
// here), under the name the code uses. Members: a(Bundle) onCreate, a(View, Bundle)
// onViewCreated, a() onDestroyView. It keeps the fragment's view while it exists.
package me.yokeyword.fragmentation_swipeback.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class d {
    private View view;

    public d(b_2 swipeBackFragment) {
        if (!(swipeBackFragment instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment and implements ISwipeBackFragment");
        }
    }

    public void a(Bundle savedInstanceState) {
    }

    public void a(View view, Bundle savedInstanceState) {
        this.view = view;
    }

    public void a() {
        view = null;
    }
}
