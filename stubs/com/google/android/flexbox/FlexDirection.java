// Stand-in for flexbox 1.x (com.google.android:flexbox, not served; only the androidx 3.x is):
// the members the app calls, written from its callers.
package com.google.android.flexbox;

/** Stand-in for flexbox-layout 1.x (com.google.android:flexbox, not on Maven Central): main axis directions. */
public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
