package com.dradarix.horcrux.uploader;

/**
 * Fluent uploader; set the listeners and file path before calling upload or uploadToChannel. Both
 * return false when the checks fail.
 */
public interface Uploader2 {

    Uploader2 withSuccessListener(SuccessListener listener);

    Uploader2 withFilePath(String filePath);

    Uploader2 withErrorListener(final ErrorListener listener);

    Uploader2 withProgressListener(final ProgressListener listener);

    void refreshCredentials(Task awsCredentialsPreparedHandler);

    boolean upload();

    boolean uploadToChannel(String channelId, String initialComment);
}
