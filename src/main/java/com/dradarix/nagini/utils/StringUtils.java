package com.dradarix.nagini.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The text as it is sent: without the spaces and line breaks around it; null gives "".
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
