/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.dradarix.horcrux.uploader;

public interface OnAuth {
    void run();
}
