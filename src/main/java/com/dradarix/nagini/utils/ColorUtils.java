package com.dradarix.nagini.utils;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Parses colors such as "#ffa500", "ffa500" or "red"; throws IllegalArgumentException for
     * anything else.
     */
    public static int parseColor(String color) {
        if (color == null) throw new IllegalArgumentException("no color");
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor("#" + color);
        }
    }
}
