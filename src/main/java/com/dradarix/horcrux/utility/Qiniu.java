/*
 * Uploads a local file to a Qiniu storage bucket with an upload token fetched through the
 * PensieveInterface client, and reports progress, a result or an error through three optional
 * listeners. Callers set up an instance with the chained setters (client, bucket, file path,
 * listeners) and then call one of the upload methods. Each upload method fetches a token first if
 * none is cached, and that cached token is reused by later uploads on the same instance. The
 * two-argument form also registers the uploaded file with the server through uploadFile, sending
 * its metadata and public URL. A 401 from the storage service clears the token and restarts the
 * same upload path.
 */
package com.dradarix.horcrux.utility;

import com.dradarix.horcrux.net.snitch.PensieveInterface;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Qiniu {
    private static final String QINIU_URL_FORMAT = "https://dn-%s.qbox.me/%s";

    private OnProgress onProgress;
    private OnUploaded onUploaded;
    private OnError onError;

    private String filePath;

    private UploadManager uploadManager;
    /**
     * Read by the upload's cancellation signal; doUpload resets it to false at the start of each
     * upload, so cancel() only affects an upload already in progress.
     */
    private boolean cancelled = false;
    /**
     * Default bucket when setBucket is never called; it names the token request in upload and
     * forms part of the returned URL.
     */
    private String bucket = "snitch";
    /**
     * Cached token, reused by every upload until resetUploadToken or a 401 response clears it.
     */
    private String uptoken;

    private PensieveInterface snitch;

    private static Qiniu instance;

    private Qiniu() {
        uploadManager = new UploadManager();
    }

    /**
     * Returns one lazily created shared instance, so its listeners and token are shared by every
     * caller of getInstance; createInstance gives a separate instance with its own state.
     */
    public static Qiniu getInstance() {
        if (instance == null) instance = new Qiniu();
        return instance;
    }

    public static Qiniu createInstance() {
        return new Qiniu();
    }

    public Qiniu setSnitch(PensieveInterface snitch) {
        this.snitch = snitch;
        return this;
    }

    public Qiniu setBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public String getBucket() {
        return bucket;
    }

    /**
     * Prefetches and caches a token for the fixed name "snitch", independent of the bucket field;
     * a null response or result leaves the cached token unchanged, and failures are only printed.
     */
    public void fetchUploadToken() {
        snitch.fetchUpToken("snitch")
                .subscribe(_response -> {
                    if (_response != null && _response.result != null) {
                        uptoken = _response.result.uptoken;
                    }
                }, e -> e.printStackTrace());
    }

    public void resetUploadToken() {
        uptoken = null;
    }

    public Qiniu setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * setSnitch must have been called before a token fetch is needed. If the token response or its
     * result is null, neither doUpload nor any listener runs.
     */
    public void upload() {
        if (uptoken != null) {
            doUpload();
        } else {
            snitch.fetchUpToken(bucket)
                    .subscribe(_response -> {
                        if (_response != null && _response.result != null) {
                            uptoken = _response.result.uptoken;
                            doUpload();
                        }
                    }, e -> {
                        e.printStackTrace();
                        if (onError != null) {
                            onError.run(new Exception(e.getMessage()));
                        }
                    });
        }
    }

    public void upload(String vchannelId, String title) {
        if (uptoken != null) {
            doUpload(vchannelId, title);
        } else {
            snitch.fetchUpToken(bucket)
                    .subscribe(_response -> {
                        if (_response != null && _response.result != null) {
                            uptoken = _response.result.uptoken;
                            doUpload(vchannelId, title);
                        }
                    }, e -> {
                        e.printStackTrace();
                        if (onError != null) {
                            onError.run(new Exception(e.getMessage()));
                        }
                    });
        }
    }

    /**
     * Does nothing when no file path is set. It passes a null key, and the stored key is read back
     * from the JSON response to build the URL handed to onUploaded.
     */
    private void doUpload() {
        if (filePath != null) {
            cancelled = false;

            uploadManager.put(
                    filePath,
                    null,
                    uptoken,
                    (key, info, response) -> {
                        // A cancelled upload ends silently, with no listener call.
                        if (info.isCancelled()) return;

                        if (info.statusCode == 401) {
                            // token rejected, fetch a new one and retry
                            uptoken = null;
                            // upload() sees the null token and fetches a fresh one before calling
                            // doUpload again.
                            upload();
                            return;
                        }

                        if (!info.isOK()) {
                            if (onError != null) {
                                onError.run(new Exception(info.error));
                            }
                        } else {
                            try {
                                if (onUploaded != null) {
                                    onUploaded.run(String.format(QINIU_URL_FORMAT, bucket, response.getString("key")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new UploadOptions(null, null, true, (key, percent) -> {
                        if (onProgress != null) {
                            onProgress.run(percent);
                        }
                    }, () -> cancelled));
        }
    }

    /**
     * Same upload path, but on success the file is also registered with the server, and onUploaded
     * then receives the server's response object instead of a URL string.
     */
    private void doUpload(String vchannelId, String title) {
        if (filePath != null) {
            cancelled = false;

            uploadManager.put(
                    filePath,
                    null,
                    uptoken,
                    (key, info, response) -> {
                        if (info.isCancelled()) return;

                        if (info.statusCode == 401) {
                            // token rejected, fetch a new one and retry
                            uptoken = null;
                            upload(vchannelId, title);
                            return;
                        }

                        if (!info.isOK()) {
                            if (onError != null) {
                                onError.run(new Exception(info.error));
                            }
                        } else {
                            // Metadata comes from FileInfo for the same path; the title falls back
                            // to the file name when null, and width, height and orientation are
                            // sent only when image information is present.
                            Map<String, Object> params = new HashMap<>();
                            try {
                                FileInfo i = FileInfo.create(filePath);
                                params.put("vchannel_id", vchannelId);
                                params.put("name", i.name);
                                params.put("title",  title == null ? i.name : title);
                                params.put("mime", i.mime);
                                params.put("size", i.size);
                                params.put("url", String.format(QINIU_URL_FORMAT, bucket, response.getString("key")));
                                if (i.imageInfo!=null) {
                                    params.put("width", i.imageInfo.width);
                                    params.put("height", i.imageInfo.height);
                                    params.put("orientation", i.imageInfo.orientation);
                                }
                                snitch.uploadFile(params).subscribe(r -> {
                                    if (onUploaded != null) {
                                        onUploaded.run(r);
                                    }
                                }, e -> {
                                    if (onError != null) {
                                      onError.run(new Exception(e.getMessage()));
                                    }
                                });
                            } catch (Exception e) {
                                if (onError != null) {
                                    onError.run(e);
                                }
                            }
                        }
                    },
                    new UploadOptions(null, null, true, (key, percent) -> {
                        if (onProgress != null) {
                            onProgress.run(percent);
                        }
                    }, () -> cancelled));
        }
    }

    /**
     * Only sets the flag; if the upload then reports cancellation, the completion handler returns
     * without calling any listener.
     */
    public void cancel() {
        cancelled = true;
    }

    public Qiniu setOnProgress(OnProgress onProgress) {
        this.onProgress = onProgress;
        return this;
    }

    public Qiniu setOnUploaded(OnUploaded onUploaded) {
        this.onUploaded = onUploaded;
        return this;
    }

    public Qiniu setOnError(OnError onError) {
        this.onError = onError;
        return this;
    }

    public static interface OnProgress {
        void run(double progress);
    }

    /**
     * Receives a URL string from upload() and the uploadFile response from upload(vchannelId,
     * title).
     */
    public static interface OnUploaded {
        void run(Object body);
    }

    public static interface OnError {
        void run(Exception e);
    }
}
