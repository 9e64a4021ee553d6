/*
 * Receives transport or cancellation errors from an upload, delivered on the main thread.
 */
package com.dradarix.mobiliarbus.http;

public interface FailureListener {
    void onFailure(Exception e);
}
