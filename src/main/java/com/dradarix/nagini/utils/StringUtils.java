package com.dradarix.nagini.utils;

import java.nio.charset.Charset;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The text as it is sent: without the spaces and line breaks around it; null gives "".
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * The length of the text in GBK bytes: a CJK character counts 2, an ASCII one 1; null gives 0.
     */
    public static int gbkLengthOf(String text) {
        return text == null ? 0 : text.getBytes(Charset.forName("GBK")).length;
    }
}
