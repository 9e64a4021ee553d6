/*
 * Receives upload progress; S3Uploader reports uploaded divided by total.
 */
package com.dradarix.horcrux.uploader;

public interface ProgressListener {
    void onProgress(double progress);
}
