// Stand-in for flexbox 1.x (com.google.android:flexbox, not served; only the androidx 3.x is):
// the members the app calls, written from its callers.
package com.google.android.flexbox;

/** Stand-in for flexbox-layout 1.x (not on Maven Central): main axis alignments. */
public @interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
}
