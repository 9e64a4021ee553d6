package com.google.android.flexbox;

/** Stand-in for flexbox-layout 1.x (com.google.android:flexbox, not on Maven Central): main axis directions. */
public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
