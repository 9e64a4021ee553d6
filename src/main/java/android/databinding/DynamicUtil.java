/*
 * Turns possibly null boxed numbers and booleans into primitives, so a binding expression can read
 * a nullable value without auto-unboxing throwing a NullPointerException.
 */
package android.databinding;

/**
 * Unboxing helpers of the binding runtime that library 1.3.1 lacks: a null box gives the type's
 * default value.
 */
public class DynamicUtil {
    public static int safeUnbox(java.lang.Integer boxed) {
        // A box that is not null is unboxed by the cast; for example, null gives 0 and Integer 7
        // gives 7.
        return boxed == null ? 0 : (int) boxed;
    }

    public static long safeUnbox(java.lang.Long boxed) {
        return boxed == null ? 0L : (long) boxed;
    }

    public static float safeUnbox(java.lang.Float boxed) {
        return boxed == null ? 0f : (float) boxed;
    }

    public static double safeUnbox(java.lang.Double boxed) {
        return boxed == null ? 0.0 : (double) boxed;
    }

    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean) boxed;
    }
}
