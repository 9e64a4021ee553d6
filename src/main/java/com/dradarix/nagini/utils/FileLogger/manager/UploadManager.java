/*
 * Holds one upload request, made up of an uploader, files, a message and a listener, and hands it
 * to the IUploader in a single call. Because the constructor is private, instances come only from
 * Builder.
 */
package com.dradarix.nagini.utils.FileLogger.manager;

import com.dradarix.nagini.utils.FileLogger.IUploader;

import java.io.File;

class UploadManager {
    private IUploader uploader;
    private File[] files;
    private String content;
    private IUploader.OnUploadFinishedListener onUploadFinishedListener;

    /**
     * Copies the builder's references once, so later builder calls don't affect this object, but
     * the File array itself is shared.
     */
    private UploadManager(Builder builder) {
        uploader = builder.uploader;
        files = builder.files;
        content = builder.content;
        onUploadFinishedListener = builder.onUploadFinishedListener;
    }

    void uploadFile() {
        // Only the uploader and the files are checked. For example, a zero-length array throws
        // even with a valid uploader, while a null content or listener reaches the uploader as is.
        if (uploader != null && files != null && files.length != 0) {

            uploader.uploadFile(files, content, onUploadFinishedListener);
        } else {
            throw new IllegalArgumentException("Uploader or Files must not be null.");
        }
    }

    //use builder-pattern to build UploadManager
    static class Builder {
        private IUploader uploader;
        private File[] files;
        private String content;
        private IUploader.OnUploadFinishedListener onUploadFinishedListener;

        Builder setUploadType(IUploader uploader) {
            this.uploader = uploader;
            return this;
        }

        Builder uploadFiles(File[] files) {
            this.files = files;
            return this;
        }

        Builder uploadContent(String content) {
            this.content = content;
            return this;
        }

        Builder setOnUploadFinishedListener(IUploader.OnUploadFinishedListener onUploadFinishedListener) {
            this.onUploadFinishedListener = onUploadFinishedListener;
            return this;
        }

        /**
         * No validation happens here; checks run only when uploadFile is called.
         */
        public UploadManager build() {
            return new UploadManager(this);
        }
    }
}
