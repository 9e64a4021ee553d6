/*
 * Single-method callback that receives a result typed as a plain Object.
 */
package com.dradarix.horcrux.uploader;

public interface OnUploaded {
    void run(Object result);
}
