/*
 * Uploads a local file to an S3-style bucket with one PUT to a query-string-signed URL built by
 * S3Signer. The body is wrapped in ProgressRequestBody, so progress and cancellation are checked
 * as bytes go out. The object key is an HMAC of the current time and the file path, and the same
 * key appears in the signature, the request URL and the link given to the completion listener. The
 * OkHttp call runs asynchronously, and each listener is invoked on the main thread through
 * MainThread.
 */
package com.dradarix.mobiliarbus;

import android.webkit.MimeTypeMap;

import com.dradarix.mobiliarbus.util.MainThread;
import com.dradarix.mobiliarbus.util.S3Signer;
import com.dradarix.mobiliarbus.http.CancellationHandler;
import com.dradarix.mobiliarbus.http.CompletionListener;
import com.dradarix.mobiliarbus.http.FailureListener;
import com.dradarix.mobiliarbus.http.ProgressListener;
import com.dradarix.mobiliarbus.http.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class S3Uploader {

    /**
     * Null until the first upload unless a client was supplied; once created here it is kept and
     * reused by later uploads on this instance.
     */
    private OkHttpClient client;
    private String endpoint;
    private String bucket;

    public S3Uploader(String endpoint, String bucket) {
        this(endpoint, bucket, null);
    }

    /**
     *
     * @param endpoint  e.g. "http://s3-ap-northeast-1.amazonaws.com"
     * @param client    reuse same client for upload connection
     */
    public S3Uploader(String endpoint, String bucket, OkHttpClient client) {
        this.client = client;
        this.endpoint = endpoint;
        this.bucket = bucket;
    }

    public void upload(String apiKey,
                       String secret,
                       final String filePath,
                       final ProgressListener progressListener,
                       final CompletionListener completionListener,
                       final CancellationHandler cancellationHandler,
                       final FailureListener failureListener) {
        // Expiry in epoch seconds, ten minutes ahead: a clock of 5,000 ms gives 5 + 600 = 605.
        long expires = System.currentTimeMillis() / 1000 + 600;
        // Object key; this exact string must be passed to signS3Request and used in the URL and
        // the link, or the signed resource will not match the request.
        final String hash = S3Signer.hmacSha1(System.currentTimeMillis() + filePath, "mobiliarbus");
        // The content type is part of the signed string, so it must equal the Content-Type header
        // set below.
        final String mimeType = guessMimeType(filePath);
        final String sig = S3Signer.signS3Request(bucket, hash, secret, mimeType, expires);
        String url = String.format(
                Locale.US,
                "%s/%s/%s?AWSAccessKeyId=%s&Expires=%d&Signature=%s",
                endpoint,
                bucket,
                hash,
                apiKey,
                expires,
                sig);

        // require OkHttp3
        if (this.client == null) {
            this.client = new OkHttpClient.Builder().build();
        }
        File file = new File(filePath);
        // URL-encoded so that characters not allowed in a header value are escaped before being
        // sent as the filename header.
        final String fileName = S3Signer.urlEncode(file.getName());
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
        ProgressRequestBody uploadBody = new ProgressRequestBody(fileBody,
                progressListener, cancellationHandler);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .put(uploadBody);
        // Must match the acl line that S3Signer signs; changing only one of them breaks the
        // signature.
        requestBuilder.header("x-amz-acl", "public-read");
        requestBuilder.header("content-disposition", "attachment");
        requestBuilder.header("filename", fileName);
        requestBuilder.header("Content-Type", mimeType);

        Request request = requestBuilder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (failureListener != null) {
                    MainThread.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureListener.onFailure(e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Any HTTP response, whatever its status code, is reported as completion; only
                // transport errors and a cancellation thrown by ProgressRequestBody reach
                // onFailure.
                if (completionListener != null) {
                    MainThread.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The public link is the upload URL without the signing query, and it
                            // can be read because the object was stored with the public-read acl.
                            String link = String.format("%s/%s/%s",
                                    endpoint,
                                    bucket,
                                    hash);
                            completionListener.onComplete(link, response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Falls back to application/octet-stream when the path has no recognized extension, so a
     * Content-Type is always signed and sent.
     */
    private static String guessMimeType(String filePath){
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mimeType = null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension);
        }
        return mimeType == null ? "application/octet-stream" : mimeType;
    }
}
