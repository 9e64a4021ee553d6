/*
 * Contract for sending a batch of files under a team id, with the outcome reported later through a
 * success-or-error listener.
 */
package com.dradarix.nagini.utils.FileLogger;

import java.io.File;

public interface IUploader {
    public void uploadFile(File[] file,String teamId, OnUploadFinishedListener listener);

    interface OnUploadFinishedListener {

        /**
         * 上传完成
         */
        public void onSuccess();

        /**
         * 上传失败
         */
        public void onError(String error);
    }
}
