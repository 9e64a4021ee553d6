package com.dradarix.mobiliarbus;

import android.webkit.MimeTypeMap;

import com.dradarix.mobiliarbus.util.MainThread2;
import com.dradarix.mobiliarbus.util.S3Signer;
import com.dradarix.mobiliarbus.http.CancellationHandler;
import com.dradarix.mobiliarbus.http.CompletionListener;
import com.dradarix.mobiliarbus.http.FailureListener;
import com.dradarix.mobiliarbus.http.ProgressListener;
import com.dradarix.mobiliarbus.http.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.e;
import okhttp3.f;
import okhttp3.v;
import okhttp3.x;
import okhttp3.z;

/**
 * Uploads one local file to an S3 bucket through a pre-signed PUT URL and reports progress,
 * completion, cancellation and failure back on the main thread.
 */
public class S3Uploader {

    private x client;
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
    public S3Uploader(String endpoint, String bucket, x client) {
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
        // The signed URL stays valid for 600 seconds. For example, a current time of 1000000
        // seconds gives Expires=1000600.
        long expires = System.currentTimeMillis() / 1000 + 600;
        // The object key is a Base64 HMAC of the current millis plus the path, so two uploads of
        // the same file get different keys. Base64 output can contain '/' and '+', which end up in
        // the URL path unescaped.
        final String hash = S3Signer.hmacSha1(System.currentTimeMillis() + filePath, "mobiliarbus");
        final String mimeType = guessMimeType(filePath);
        // The content type and expiry signed here must be exactly the ones sent in the request, or
        // S3 rejects the signature.
        final String sig = S3Signer.signS3Request(bucket, hash, secret, mimeType, expires);
        String url = String.format(
                Locale.getDefault(),
                "%s/%s/%s?AWSAccessKeyId=%s&Expires=%d&Signature=%s",
                endpoint,
                bucket,
                hash,
                apiKey,
                expires,
                sig);

        // require OkHttp3
        if (this.client == null) {
            this.client = new x.a_2().b();
        }
        File file = new File(filePath);
        final String fileName = S3Signer.urlEncode(file.getName());
        aa fileBody = aa.a(v.a(mimeType), file);
        ProgressRequestBody uploadBody = new ProgressRequestBody(fileBody,
                progressListener, cancellationHandler);

        z.a_2 requestBuilder = new z.a_2()
                .a(url)
                .c(uploadBody);
        // These header values must match the acl line in the string signed by
        // S3Signer.signS3Request.
        requestBuilder.a("x-amz-acl", "public-read");
        requestBuilder.a("content-disposition", "attachment");
        requestBuilder.a("filename", fileName);
        requestBuilder.a("Content-Type", mimeType);

        z request = requestBuilder.c();
        client.a(request).a(new f() {
            // Failure callback. Because ProgressRequestBody throws CancellationException as an
            // IOException, a cancelled upload also arrives here.
            @Override
            public void a(e call, final IOException e) {
                if (failureListener != null) {
                    MainThread2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureListener.onFailure(e);
                        }
                    });
                }
            }

            // This runs for every HTTP response, including 4xx and 5xx. Callers must check the
            // response status themselves.
            @Override
            public void a(e call, final ab response) throws IOException {
                if (completionListener != null) {
                    MainThread2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The returned link is the object URL without the signature query, so
                            // it only opens because the object is stored public-read.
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
     * Returns application/octet-stream when the extension is unknown or the path has none.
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
