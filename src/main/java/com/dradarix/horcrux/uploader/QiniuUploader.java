/*
 * Uploads a local file to a Qiniu bucket and reports the result either as a URL or as a file
 * message sent to a channel. An upload token per bucket is fetched through the snitch in doAuth
 * and cached in a static map that all instances share. doUpload and doSendFileMsg read that cached
 * token, so one must be present before they run. On a 401 answer both drop the token,
 * re-authenticate and start the transfer again. cancel sets a flag that the SDK polls during a
 * transfer.
 */
package com.dradarix.horcrux.uploader;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Qiniu Uploader.
 * Precondition: you need to bind a domain for downloading files uploaded.
 */
class QiniuUploader extends BaseUploader {
    private UploadManager uploadManager;

    /**
     * Read by the SDK's cancellation signal during a transfer; reset at the start of each upload
     * so an earlier cancel does not abort the next one.
     */
    private boolean cancelled = false;

    // the map to only hold one token for each bucket to simplify the implementation.
    private static Map<String, String> uptokenMap = new HashMap<>();

    public QiniuUploader(String domain, String bucket) {
        super(domain, bucket);
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build());
    }

    @Override
    protected boolean checkAuth() {
        // True once any instance has cached a token for this bucket; token age is not checked, and
        // expiry only shows up as a 401 during upload.
        return uptokenMap.get(getBucket()) != null;
    }

    @Override
    public void doAuth(OnAuth onAuth) {
        // The new token replaces the cached one before onAuth runs, so a callback that uploads
        // uses it. A null response or result returns without calling onAuth or onError.
        getSnitch().fetchUpToken(getBucket())
                .subscribe(response -> {
                    if (response == null || response.result == null) {
                        return;
                    }
                    uptokenMap.put(getBucket(), response.result.uptoken);
                    if (onAuth != null) onAuth.run();
                }, throwable -> {
                    // onError gets a new Exception carrying only the message, not the original
                    // type or stack trace.
                    Timber.e(throwable);
                    if (onError != null) onError.run(new Exception(throwable.getMessage()));
                });
    }

    @Override
    protected void doUpload() {
        cancelled = false;
        // A null key is passed, so the stored key is read from the response JSON on success.
        uploadManager.put(getFilePath(), null, uptokenMap.get(getBucket()),
                (key, responseInfo, jsonObject) -> {
                    // A cancelled transfer ends silently, with neither onUploaded nor onError.
                    if (responseInfo.isCancelled()) return;

                    // an expired token is dropped and fetched again before retrying
                    if (responseInfo.statusCode == 401) {
                        uptokenMap.remove(getBucket());
                        // Passing doUpload as the callback restarts the whole transfer with the
                        // fresh token.
                        doAuth(this::doUpload);
                    } else if (responseInfo.isOK()) {
                        try {
                            // The URL joins the bound domain and the returned key, e.g. domain "D"
                            // and key "k" give "D/k"; a missing key field is only logged.
                            onUploaded.run(getDomain() + "/" + jsonObject.getString("key"));
                        } catch (JSONException e) {
                            Timber.e(e);
                        }
                    } else {
                        if (onError != null) {
                            onError.run(new Exception(responseInfo.error));
                        }
                    }
                }, new UploadOptions(null, null, true, (key, percent) -> {
            // No extra params or MIME type are set, CRC checking is on, and the last lambda is the
            // cancellation signal reading cancelled.
            if (onProgress != null) onProgress.run(percent);
        }, () -> cancelled));
    }

    @Override
    protected void doSendFileMsg(final String vchannelId, final String name) {
        cancelled = false;
        uploadManager.put(getFilePath(), null, uptokenMap.get(getBucket()),
                (s, responseInfo, jsonObject) -> {
                    if (responseInfo.isCancelled()) return;

                    if (responseInfo.statusCode == 401) {
                        uptokenMap.remove(getBucket());
                        doAuth(() -> doSendFileMsg(vchannelId, name));
                    } else if (responseInfo.isOK()) {
                        try {
                            // Unlike doUpload, failures reading the key or in sendMsg reach
                            // onError instead of only being logged.
                            sendMsg(vchannelId, name, getDomain() + "/" + jsonObject.getString("key"));
                        } catch (Exception e) {
                            if (onError != null) onError.run(e);
                        }
                    } else {
                        if (onError != null) {
                            onError.run(new Exception(responseInfo.error));
                        }
                    }
                }, new UploadOptions(null, null, true, (key, percent) -> {
            if (onProgress != null) onProgress.run(percent);
        }, () -> cancelled));
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
