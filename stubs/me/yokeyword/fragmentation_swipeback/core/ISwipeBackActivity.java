// Stand-in for fragmentation-swipeback's ISwipeBackActivity (me.yokeyword:fragmentation-swipeback,
// not served by any registry here), with the member the callers use.
package me.yokeyword.fragmentation_swipeback.core;

public interface ISwipeBackActivity {
    boolean swipeBackPriority();
}
