/*
 * Builds Uri objects from file paths or URI strings, returning an empty parsed Uri for null or
 * empty input.
 */
package com.dradarix.nagini.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class UriUtils {

    public static Uri fileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return Uri.parse("");
        }
        return Uri.parse(String.format(Locale.getDefault(), "file://%s", path));
    }

    public static Uri parseUri(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return Uri.parse("");
        }
        return Uri.parse(uriStr);
    }
}
