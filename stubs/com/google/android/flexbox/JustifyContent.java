package com.google.android.flexbox;

/** Stand-in for flexbox-layout 1.x (not on Maven Central): main axis alignments. */
public @interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
}
