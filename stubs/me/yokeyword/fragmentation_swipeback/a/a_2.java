// Stand-in for fragmentation-swipeback's ISwipeBackActivity (me.yokeyword:fragmentation-swipeback,
// not served by any registry here), under the name the code uses. f() = swipeBackPriority.
package me.yokeyword.fragmentation_swipeback.a;

public interface a_2 {
    boolean f();
}
