/*
 * Converts a string to a constant of a given enum type, returning a fallback instead of throwing
 * when the name does not match.
 */
package com.dradarix.horcrux.utility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import timber.log.Timber;

public class EnumUtil {

    @NonNull
    public static <E extends Enum<E>> E valueOf(Class<E> enumClass, String value, E defaultValue) {
        try {
            // An unknown name throws `IllegalArgumentException` and silently yields the default. A
            // null name or class throws `NullPointerException`, which is logged before the default
            // is returned.
            return Enum.valueOf(enumClass, value);
        } catch (IllegalArgumentException e) {

        } catch (Exception e) {
            Timber.e(e);
        }
        return defaultValue;
    }

    @Nullable
    public static <E extends Enum<E>> E valueOf(Class<E> enumClass, String value) {
        return valueOf(enumClass, value, null);
    }
}
