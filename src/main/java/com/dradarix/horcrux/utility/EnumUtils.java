/*
 * Looks up an enum constant by name without throwing. An unknown name gives the caller's default,
 * and other failures, such as the NullPointerException for a null name, are logged and also give
 * the default.
 */
package com.dradarix.horcrux.utility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import util.log.Logger;

public class EnumUtils {
    @Nullable
    public static <E extends Enum<E>> E valueOf(Class<E> clazz, String name) {
        return valueOfOrDefault(clazz, name, null);
    }

    @NonNull
    public static <E extends Enum<E>> E valueOfOrDefault(Class<E> clazz, String name, E defaultValue) {
        E result;
        try {
            result = Enum.valueOf(clazz, name);
        } catch (IllegalArgumentException e) {
            result = defaultValue;
        } catch (Exception e) {
            Logger.error(e);
            result = defaultValue;
        }
        return result;
    }
}
