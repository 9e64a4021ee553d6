// Stand-in for Fragmentation's FragmentAnimator (me.yokeyword:fragmentation, not served by any
// registry here): the fragment transition animation resources; 0 means no animation.
package me.yokeyword.fragmentation.anim;

/**
 * Unlike the library's class, there are no getters, setters or Parcelable support.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;
}
