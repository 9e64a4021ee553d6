/*
 * Chained upload setup: set listeners and path, then start a plain or channel upload.
 */
package com.dradarix.horcrux.uploader;

public interface FluentUploader {

    FluentUploader withSuccessListener(SuccessListener listener);

    FluentUploader withFilePath(String filePath);

    FluentUploader withErrorListener(final ErrorListener listener);

    FluentUploader withProgressListener(final ProgressListener listener);

    /**
     * Fetches new credentials, then runs the handler.
     */
    void refreshCredentials(Task awsCredentialsPreparedHandler);

    boolean upload();

    boolean uploadToChannel(String channelId, String initialComment);
}
