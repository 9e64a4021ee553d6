package com.dradarix.horcrux;

/**
 * Build constants, as the Android build generates them for the application (only the field the
 * app reads).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dradarix.horcrux";
}
