/*
 * Uploads a local file to a storage server with an HTTP PUT to a pre-signed URL, built from the
 * server, bucket, a generated object key, the access key, an expiry and a signature from S3Signer.
 * The file body is wrapped in a ProgressRequestBody, which is given the progress and cancellation
 * handlers. The call is enqueued on OkHttp, and its outcome goes through
 * MainThread.runOnMainThread to the completion or failure handler. The OkHttpClient is built on
 * the first upload if none was supplied, then reused. On completion the handler gets the plain
 * storage URL server/bucket/key and the raw response.
 */
package com.dradarix.mobiliarbus;

import android.webkit.MimeTypeMap;

import com.dradarix.mobiliarbus.http.CancellationHandler;
import com.dradarix.mobiliarbus.http.CompletionHandler;
import com.dradarix.mobiliarbus.http.ProgressRequestBody;
import com.dradarix.mobiliarbus.http.FailureHandler;
import com.dradarix.mobiliarbus.http.ProgressHandler;
import com.dradarix.mobiliarbus.util.MainThread;
import com.dradarix.mobiliarbus.util.S3Signer;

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

public class Uploader {

  /**
   * HMAC key used only to derive the object key from the current millis and the file path, so the
   * stored key is not the file name and differs between uploads made in different milliseconds.
   */
  private static final String KEY_SEED = "mobiliarbus";

  private String server;
  private String bucket;
  /**
   * May be null after the two-argument constructor; upload() then builds a default client and
   * keeps it for later uploads.
   */
  private OkHttpClient okHttpClient;

  public Uploader(final String server, final String bucket) {
    this(server, bucket, null);
  }

  public Uploader(final String server, final String bucket, final OkHttpClient client) {
    this.okHttpClient = client;
    this.server = server;
    this.bucket = bucket;
  }

  /**
   * Location of the stored object without a query string; this is what the completion handler
   * receives.
   */
  private static final String STORAGE_URL_PATTERN = "%s/%s/%s";
  /**
   * Expires is in Unix seconds; Locale.US is used when formatting so that %d prints ASCII digits.
   */
  private static final String UPLOAD_URL_PATTERN = "%s/%s/%s?AWSAccessKeyId=%s&Expires=%d&Signature=%s";

  /**
   * Uploads the file with a pre-signed PUT request; handlers are invoked on the main thread.
   */
  public void upload(final String accessKey, final String secretKey, final String filePath,
      final ProgressHandler progressHandler, final CompletionHandler completionHandler, final CancellationHandler cancellationHandler,
      final FailureHandler failureHandler) {

    // Ten minutes ahead in seconds, e.g. 1,700,000,000,000 ms now gives 1,700,000,000 + 600 =
    // 1,700,000,600.
    final long expires = System.currentTimeMillis() / 1000 + 60 * 10;
    final String key = S3Signer.hmacSha1(System.currentTimeMillis() + filePath, KEY_SEED);
    final String contentType = getMimeType(filePath);
    // The same contentType is sent below as the Content-Type header, so the signed value and the
    // sent value come from one source.
    final String signature = S3Signer.signS3Request(bucket, key, secretKey, contentType, expires);
    final String preSignedUrl =
        String.format(Locale.US, UPLOAD_URL_PATTERN, server, bucket, key, accessKey, expires,
                      signature);

    if (okHttpClient == null) {
      final OkHttpClient.Builder builder = new OkHttpClient.Builder();
      okHttpClient = builder.build();
    }

    final File file = new File(filePath);
    // URL-encoded because the name is sent as an HTTP header value.
    final String fileName = S3Signer.urlEncode(file.getName());
    final RequestBody rawRequestBody = RequestBody.create(MediaType.parse(contentType), file);
    final RequestBody requestBody = new ProgressRequestBody(
        rawRequestBody, progressHandler, cancellationHandler);

    final Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(preSignedUrl).put(requestBody);
    requestBuilder.header("x-amz-acl", "public-read");
    requestBuilder.header("content-disposition", "attachment");
    requestBuilder.header("filename", fileName);
    requestBuilder.header("Content-Type", contentType);

    okHttpClient.newCall(requestBuilder.build()).enqueue(
        new Callback() {
          @Override
          public void onFailure(Call call, final IOException e) {
            if (failureHandler != null) {
              MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                  failureHandler.onFailure(e);
                }
              });
            }
          }

          @Override
          public void onResponse(Call call, final Response response) throws IOException {
            if (completionHandler != null) {
              MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                  completionHandler.onComplete(String.format(STORAGE_URL_PATTERN, server, bucket, key), response);
                }
              });
            }
          }
        }
    );
  }

  /**
   * Maps the path's extension through Android's MimeTypeMap, e.g. "photo.jpg" gives "image/jpeg",
   * and falls back to application/octet-stream when there is no extension or it is unknown.
   */
  private static String getMimeType(String filePath) {
    String type = null;
    final String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
    if (extension != null) {
      final MimeTypeMap mime = MimeTypeMap.getSingleton();
      type = mime.getMimeTypeFromExtension(extension);
    }
    if (type == null) {
      type = "application/octet-stream";
    }
    return type;
  }
}
