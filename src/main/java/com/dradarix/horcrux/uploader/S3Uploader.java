/*
 * Uploads to an S3-style endpoint under the current team's base URL, using an access and secret
 * key pair kept in user settings. Both flows build a new client per attempt, forward progress,
 * errors and cancellation to it, and branch on the response code. 200 finishes or posts the file
 * message, 403 refreshes credentials and restarts the same flow, and any other code goes to the
 * error listener. One cancelled flag serves both flows and is reset at each start.
 */
package com.dradarix.horcrux.uploader;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.net.snitch.Environment;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.horcrux.utility.ToastErrorHandler;
import com.dradarix.horcrux.utility.UserStorage;
import com.dradarix.mobiliarbus.Uploader;

import okhttp3.Response;

class S3Uploader extends BaseUploader {

    private Uploader s3Client;

    /**
     * Read once when the uploader is created; storeCredentials writes new keys into the same
     * settings object.
     */
    private UserStorage.Settings credentials = UserStorage.UserStorageHub.getSettings();

    private boolean cancelled = false;

    public S3Uploader(String key, String bucket) {
        super(key, bucket);
    }

    @Override
    protected boolean hasCredentials() {
        return credentials.getAccessKey() != null && credentials.getSecretKey() != null;
    }

    @Override
    public void refreshCredentials(Task then) {
        // On failure the error goes to ToastErrorHandler, then is never run, and no upload
        // listener is told.
        SnitchClient.current().fetchAwsKey().subscribe(
                awsKeyResponse -> storeCredentials(then, awsKeyResponse),
                ToastErrorHandler::reportError);
    }

    private void storeCredentials(Task then, SnitchResponseModel.AwsKeyResponse awsKeyResponse)
            throws Exception {
        credentials.setAccessKey(awsKeyResponse.result.accessKey);
        credentials.setSecretKey(awsKeyResponse.result.secretKey);
        if (then != null) {
            then.run();
        }
    }

    @Override
    protected void uploadToS3() {
        cancelled = false;
        String currentDomain = TeamContext.current().getDomain();
        // The endpoint is the environment base URL for the team domain with "/s3" appended.
        String s3Endpoint = Environment.Companion.getEnv().getBaseUrl(currentDomain) + "/s3";
        s3Client = new Uploader(s3Endpoint, getBucket());
        s3Client.upload(
                credentials.getAccessKey(),
                credentials.getSecretKey(),
                getFilePath(),
                this::reportUploadProgress,
                this::handleS3Response,
                this::isCancelled,
                this::passErrorToListener
        );
    }

    /**
     * 1.0 forces double division: 512 of 2048 gives 0.25. A total of 0 yields NaN or Infinity.
     */
    private void reportUploadProgress(int uploaded, int total) {
        if (progressListener != null) {
            progressListener.onProgress(1.0 * uploaded / total);
        }
    }

    private void handleS3Response(String s3Key, Response response) {
        switch (response.code()) {
        case 200:
            if (successListener != null) {
                successListener.run(s3Key);
            }
            break;

        case 403:
            // Credentials are fetched again and the whole upload restarts from the file.
            refreshCredentials(() -> uploadToS3());
            break;

        default:
            if (errorListener != null) {
                errorListener.onError(new Exception(response.message()));
            }
        }
    }

    private boolean isCancelled() {
        return cancelled;
    }

    /**
     * Sets the flag the client polls. A cancel before an upload starts is lost, because each start
     * resets it to false.
     */
    @Override
    public void cancel() {
        cancelled = true;
    }


    /**
     * Errors raised by the S3 client, in either upload, are passed on to errorListener.
     */
    private void passErrorToListener(Exception e) {
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }


    @Override
    protected void uploadAndPostFileMessage(String channelId, String initialComment) {
        // Same steps as uploadToS3, except that a 200 response posts the file message instead of
        // calling the success listener.
        cancelled = false;
        String currentDomain = TeamContext.current().getDomain();
        String s3Endpoint = Environment.Companion.getEnv().getBaseUrl(currentDomain) + "/s3";
        s3Client = new Uploader(s3Endpoint, getBucket());
        s3Client.upload(
                credentials.getAccessKey(),
                credentials.getSecretKey(),
                getFilePath(),
                this::reportUploadProgressFromFile,
                (s3FileUrl, response) -> handleS3ResponseAndSend(channelId, initialComment, s3FileUrl, response),
                this::isChannelUploadCancelled,
                this::passErrorToListener);
    }

    private void reportUploadProgressFromFile(int uploaded, int total) {
        if (progressListener != null) {
            progressListener.onProgress(1.0 * uploaded / total);
        }
    }

    private void handleS3ResponseAndSend(String channelId, String initialComment, String s3FileUrl, Response response) {
        switch (response.code()) {
            case 200:
                postFileMessage(channelId, initialComment, s3FileUrl);
                break;

            case 403:
                // Restarts both the transfer and the channel post after new credentials arrive.
                refreshCredentials(() -> uploadAndPostFileMessage(channelId, initialComment));
                break;

            default:
                if (errorListener != null) {
                    errorListener.onError(new Exception(response.message()));
                }
        }
    }


    private boolean isChannelUploadCancelled() {
        return cancelled;
    }

}
