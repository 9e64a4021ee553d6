// Stand-in for fragmentation-swipeback's ISwipeBackFragment (not served by any registry here),
// under the name the code uses; the callers implement no member of it.
package me.yokeyword.fragmentation_swipeback.a;

public interface b_2 {
}
