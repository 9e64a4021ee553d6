/*
 * Uploads a file to S3-style storage through the team server's "/s3" endpoint, using an access key
 * and secret key kept in shared preferences. Keys come from the server's AWS key request and are
 * stored before the optional callback runs; an upload answered with 403 fetches fresh keys and
 * repeats the same upload. Both upload methods build a new Uploader for each call, report progress
 * as a fraction and share the cancelled flag, which the Uploader reads through a lambda.
 * uploadAndPostFileMessage also posts a file message to a channel once storage accepts the file.
 */
package com.dradarix.horcrux.uploader;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.net.snitch.Environment;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.utility.PreferenceStorage;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

class AwsUploader extends BaseUploader {
    private com.dradarix.mobiliarbus.Uploader uploader;
    private PreferenceStorage.Shared preferenceStorage = PreferenceStorage.Companion.getShared();
    /**
     * Reset to false when each upload starts, so a cancel only affects the upload running at that
     * moment.
     */
    private boolean cancelled = false;

    public AwsUploader(String domain, String bucket) {
        super(domain, bucket);
    }

    @Override
    protected boolean hasCredentials() {
        // Both keys must be stored; one alone does not count as having credentials.
        return preferenceStorage.getAccessKey() != null && preferenceStorage.getSecretKey() != null;
    }

    @Override
    public void refreshCredentials(Task onAuth) {
        // There is no observeOn here, so onAuth runs on the thread the request completes on.
        SnitchClient.current().fetchAwsKey()
                .subscribe(
                        awsKeyResponseModelSnitchResponseModel -> {
                            // The keys are saved before onAuth runs, so a retried upload reads the
                            // new pair from preferenceStorage; if the request fails only
                            // simpleHandler sees it and onAuth never runs.
                            preferenceStorage.setAccessKey(awsKeyResponseModelSnitchResponseModel.result.accessKey);
                            preferenceStorage.setSecretKey(awsKeyResponseModelSnitchResponseModel.result.secretKey);
                            if (onAuth != null) {
                                onAuth.run();
                            }
                        },
                        SimpleRetrofitErrorHandler::simpleHandler
                );
    }

    @Override
    protected void uploadToS3() {
        cancelled = false;

        String subdomain = TeamContext.current().getDomain();
        String server = Environment.Companion.getEnv().getBaseUrl(subdomain);
        // The endpoint is the base URL for the current team's subdomain with "/s3" appended.
        uploader = new com.dradarix.mobiliarbus.Uploader(server + "/s3", getBucket());

        uploader.upload(
                preferenceStorage.getAccessKey(),
                preferenceStorage.getSecretKey(),
                getFilePath(),
                (cur, total) -> {
                    if (progressListener != null) {
                        // Multiplying by 1.0 first forces floating-point division: 256 of 1024
                        // gives 0.25.
                        progressListener.onProgress(1.0 * cur / total);
                    }
                },
                (fileUri, response) -> {
                    switch (response.code()) {
                        case 200:
                            if (successListener != null) {
                                successListener.run(fileUri);
                            }
                            break;

                        case 403:
                            // The retry reruns the whole upload, which also resets cancelled and
                            // builds a new Uploader.
                            refreshCredentials(this::uploadToS3);
                            break;

                        default:
                            if (errorListener != null) {
                                // Any status other than 200 or 403 is reported with the response's
                                // message.
                                errorListener.onError(new Exception(response.message()));
                            }
                    }
                },
                () -> cancelled,
                e -> {
                    // Failures raised by the Uploader itself are wrapped and sent to the same
                    // error listener.
                    if (errorListener != null) {
                        errorListener.onError(new Exception(e));
                    }
                }
        );
    }

    @Override
    protected void uploadAndPostFileMessage(String vchannelId, String name) {
        cancelled = false;

        String subdomain = TeamContext.current().getDomain();
        String server = Environment.Companion.getEnv().getBaseUrl(subdomain);
        uploader = new com.dradarix.mobiliarbus.Uploader(server + "/s3", getBucket());

        uploader.upload(
                preferenceStorage.getAccessKey(),
                preferenceStorage.getSecretKey(),
                getFilePath(),
                (cur, total) -> {
                    if (progressListener != null) {
                        progressListener.onProgress(1.0 * cur / total);
                    }
                },
                (fileUri, response) -> {
                    switch (response.code()) {
                        case 200:
                            // The file message is posted only after storage accepts the file;
                            // postFileMessage reports the final result.
                            postFileMessage(vchannelId, name, fileUri);
                            break;

                        case 403:
                            // The retry keeps the same channel id and name.
                            refreshCredentials(() -> uploadAndPostFileMessage(vchannelId, name));
                            break;

                        default:
                            if (errorListener != null) {
                                errorListener.onError(new Exception(response.message()));
                            }
                    }
                },
                () -> cancelled,
                e -> {
                    if (errorListener != null) {
                        errorListener.onError(new Exception(e));
                    }
                }
        );
    }

    @Override
    public void cancel() {
        // Only sets the flag; the upload stops when the Uploader next reads it.
        cancelled = true;
    }
}
