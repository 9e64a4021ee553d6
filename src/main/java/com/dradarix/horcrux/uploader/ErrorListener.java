/*
 * Callback for upload failures; receives an Exception describing it.
 */
package com.dradarix.horcrux.uploader;

public interface ErrorListener {
    void onError(Exception e);
}
