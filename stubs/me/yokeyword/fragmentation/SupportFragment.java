// Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentation, not served by any
// registry here): the callers use it only as a support-library Fragment base.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
