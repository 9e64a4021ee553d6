// Stand-in for Fragmentation's ISupportActivity (me.yokeyword:fragmentation, not served by any
// registry here), under the name the code uses. Members as the callers use them:
// b() = getSupportDelegate, c() = onBackPressedSupport, d() = getFragmentAnimator,
// e() = onCreateFragmentAnimator.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface b_2 {
    d b();

    void c();

    FragmentAnimator d();

    FragmentAnimator e();
}
