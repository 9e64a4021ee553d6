/*
 * Casts an Object to Boolean, String or Integer and returns a default whenever the cast or
 * unboxing throws.
 */
package com.dradarix.nagini.utils;

/**
 * convert object to target type with default value when object is not
 * the target type.
 */

public class ObjectConverter {

    public static boolean toBoolean(Object object, boolean defaultValue) {
        try {
            // Null passes the cast but fails on unboxing, so it yields the default.
            return (Boolean) object;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean toBoolean(Object object) {
        return toBoolean(object, false);
    }

    public static String toString(Object object, String defaultValue) {
        try {
            // Null casts without error, so this returns null rather than the default.
            return (String) object;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String toString(Object object) {
        return toString(object, "");
    }

    public static int toInt(Object object, int defaultValue) {
        try {
            // A Long, Double or numeric String is not converted and gives the default.
            return (Integer) object;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toInt(Object object) {
        return toInt(object, 0);
    }
}
