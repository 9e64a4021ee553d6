/*
 * Single-method callback that receives a progress value as a double.
 */
package com.dradarix.horcrux.uploader;

public interface OnProgress {
    void run(double progress);
}
