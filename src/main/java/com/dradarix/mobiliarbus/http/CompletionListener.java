package com.dradarix.mobiliarbus.http;

import okhttp3.Response;

/**
 * Called on the main thread once any HTTP response arrives.
 */
public interface CompletionListener {
    /**
     *
     * @param link  public link returned by S3Uploader
     */
    void onComplete(String link, Response okHttpResponse);
}
