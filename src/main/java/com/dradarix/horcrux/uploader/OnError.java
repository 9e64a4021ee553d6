/*
 * Single-method callback that receives an Exception and returns nothing.
 */
package com.dradarix.horcrux.uploader;

public interface OnError {
    void run(Exception e);
}
