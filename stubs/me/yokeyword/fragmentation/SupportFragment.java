// Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentation, not served by any
// registry here): a support-library Fragment base with the members the callers use.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment {
    /** Focuses the view and asks for the soft keyboard on it. */
    protected void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Asks at once with SHOW_IMPLICIT, while the library posts a delayed SHOW_FORCED
            // request instead.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
