/*
 * Shared upload flow built on abstract storage steps. upload and uploadToChannel both check that
 * the bucket is set and the file path names an existing regular file. They then either start the
 * transfer at once or first call refreshCredentials and continue from its callback. The channel
 * flow ends in postFileMessage, which sends file metadata through the pensieve service. Listeners
 * and the file path are set through chaining setters or either of two interface styles, all
 * writing the same fields, and they must be set before an upload starts.
 */
package com.dradarix.horcrux.uploader;

import android.text.TextUtils;

import com.dradarix.horcrux.net.snitch.PensieveInterface;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import util.log.Logger;

public abstract class BaseUploader implements FluentUploader, UploaderInterface {

    /**
     * Used only by postFileMessage, so it must be set before a channel upload finishes.
     */
    private PensieveInterface pensieve;
    private String bucket;
    private String key;
    private String filePath;


    protected ProgressListener progressListener;
    protected SuccessListener successListener;
    protected ErrorListener errorListener;

    public BaseUploader(String key, String bucket) {
        this.bucket = bucket;
        this.key = key;
    }

    public PensieveInterface getPensieve() {
        return pensieve;
    }

    public BaseUploader setPensieve(PensieveInterface pensieve) {
        this.pensieve = pensieve;
        return this;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    public BaseUploader setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public BaseUploader setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public BaseUploader setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
        return this;
    }

    public BaseUploader setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /**
     * Both checks throw plain Exceptions that upload and uploadToChannel catch, log and turn into
     * false.
     */
    private void checkBucket() throws Exception {
        if (TextUtils.isEmpty(bucket)) {
            throw new Exception("Bucket can't be empty");
        }
    }

    private void checkFile() throws Exception {
        if (TextUtils.isEmpty(filePath)) {
            throw new Exception("Filepath can't be empty");
        }

        File file = new File(filePath);
        if (!file.exists()) {
            throw new Exception("File doesn't exist");
        }

        if (!file.isFile()) {
            throw new Exception("Invalid file format");
        }
    }

    /**
     * True means the upload was started or deferred until credentials arrive, not that it
     * finished. Later outcomes go to the listeners.
     */
    @Override
    public boolean upload() {
        try {
            checkBucket();
            checkFile();
            if (hasCredentials()) {
                uploadToS3();
            } else {
                refreshCredentials(this::uploadToS3);
            }
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Same checks as upload. After credentials are obtained, the S3 transfer and the channel post
     * run as one chain.
     */
    @Override
    public boolean uploadToChannel(String channelId, String initialComment) {
        try {
            checkBucket();
            checkFile();
            if (hasCredentials()) {
                uploadAndPostFileMessage(channelId, initialComment);
            } else {
                refreshCredentials(() -> this.resumeUpload(channelId, initialComment));
            }
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    private void resumeUpload(String channelId, String initialComment) {
        uploadAndPostFileMessage(channelId, initialComment);
    }

    /**
     * Title falls back to the file name when no comment is given. Width, height and orientation
     * are sent only when FileInfo could read the file as an image.
     */
    protected void postFileMessage(String channelId, String initialComment, String s3FileUrl) {
        Map<String, Object> params = new HashMap<>();
        FileInfo fileInfo = FileInfo.fromPath(getFilePath());
        params.put("vchannel_id", channelId);
        params.put("name", fileInfo.name);
        params.put("title", initialComment == null ? fileInfo.name : initialComment);
        params.put("mime", fileInfo.mimeType);
        params.put("size", fileInfo.size);
        params.put("url", s3FileUrl);
        if (fileInfo.imageSize != null) {
            params.put("width", fileInfo.imageSize.width);
            params.put("height", fileInfo.imageSize.height);
            params.put("orientation", fileInfo.imageSize.orientation);
        }
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, where the listeners are called.
        getPensieve()
                .uploadFile(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadResponse, this::onUploadError);
    }

    private void onUploadResponse(SnitchResponseModel.FileResponse fileResponse) throws Exception {
        if (successListener != null) {
            successListener.run(fileResponse);
        }
    }

    /**
     * Only the message of the failure is passed on, wrapped in a new Exception.
     */
    private void onUploadError(Throwable e) throws Exception {
        if (errorListener != null) {
            errorListener.onError(new Exception(e.getMessage()));
        }
    }

    /**
     * Subclasses upload the file and, on success, call postFileMessage with the stored file's URL.
     */
    protected abstract void uploadAndPostFileMessage(String channelId, String initialComment);

    protected abstract boolean hasCredentials();

    protected abstract void uploadToS3();

    @Override
    public FluentUploader withSuccessListener(SuccessListener listener) {
        return this.setSuccessListener(listener);
    }

    @Override
    public FluentUploader withErrorListener(ErrorListener listener) {
        return this.setErrorListener(listener);
    }

    @Override
    public FluentUploader withProgressListener(ProgressListener listener) {
        return this.setProgressListener(listener);
    }

    @Override
    public FluentUploader withFilePath(String filePath) {
        return this.setFilePath(filePath);
    }

    @Override
    public UploaderInterface setSnitch(PensieveInterface snitch) {
        return this.setPensieve(snitch);
    }

    /**
     * Runs onAuth only after new credentials have been fetched, whether or not some are already
     * present.
     */
    @Override
    public void doAuth(OnAuth onAuth) {
        refreshCredentials(onAuth::run);
    }

    /**
     * The name argument becomes initialComment, so it is sent as the post title.
     */
    @Override
    public boolean sendFileMsg(String vchannelId, String name) {
        return uploadToChannel(vchannelId, name);
    }

    @Override
    public UploaderInterface setOnUploaded(OnUploaded onUploaded) {
        return this.setSuccessListener(onUploaded::run);
    }

    @Override
    public UploaderInterface setOnProgress(OnProgress onProgress) {
        return this.setProgressListener(onProgress::run);
    }

    @Override
    public UploaderInterface setOnError(OnError onError) {
        return this.setErrorListener(onError::run);
    }


}
