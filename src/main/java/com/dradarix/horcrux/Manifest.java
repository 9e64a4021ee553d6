/*
 * Holds the app's custom permission name as a string constant.
 */
package com.dradarix.horcrux;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE="com.dradarix.horcrux.permission.MIPUSH_RECEIVE";
    }
}
