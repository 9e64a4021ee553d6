/*
 * Callbacks a download reports through: start, progress, completion, failure and cancellation.
 */
package com.dradarix.horcrux.download;

import java.io.File;

public interface DownloadListener {
    void onStart();
    void onProgress(long total, long current);
    void onComplete(File dst);
    void onError(Exception e);
    void onCancelled();
}
