// Stand-in for fragmentation-swipeback's ISwipeBackFragment (not served by any registry here);
// the callers implement no member of it.
package me.yokeyword.fragmentation_swipeback.core;

public interface ISwipeBackFragment {
}
