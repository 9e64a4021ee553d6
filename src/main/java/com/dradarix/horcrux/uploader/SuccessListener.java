/*
 * Callback for a finished upload; response is an S3 key or a file response.
 */
package com.dradarix.horcrux.uploader;

public interface SuccessListener {
    void run(Object response);
}
