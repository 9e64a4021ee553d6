package com.dradarix.mobiliarbus.http;

/**
 * Called on the main thread after each chunk is written. Both values are ints, so files over 2 GB
 * overflow.
 */
public interface ProgressListener {
    /**
     *
     * @param writtenBytes  This should be the sum of bytes written
     * @param totalBytes    Should be contentLength of request body
     */
    void onProgress(int writtenBytes, int totalBytes);
}
