/*
 * Starts and cancels downloads. download() wraps a Request and a listener in a DownloadTask and
 * executes it; cancel() interrupts only the most recent task, because each download() call
 * replaces the stored one. Request is a builder that validates its input at construction: it
 * accepts only http and https URLs, requires a non-null cache and derives its cache name from the
 * URL's file name. DownloadTask reads the cache, destination, extra headers and fallback size that
 * Request carries when it runs.
 */
package com.dradarix.horcrux.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;

import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Downloader {

    /**
     * Holds only the latest task; earlier tasks keep running and can no longer be cancelled
     * through this object.
     */
    private DownloadTask downloadTask;

    public void download(final Request request, final DownloadListener listener) {
        downloadTask = new DownloadTask(request, listener);
        // AsyncTask.execute runs doInBackground on a background executor, so listener callbacks
        // arrive off the calling thread.
        downloadTask.execute();
    }

    public void cancel() {
        if (downloadTask != null) {
            downloadTask.interrupt();
        }
    }

    public static class Request {
        private String url;
        private Uri destinationUri;
        private String name;
        private List<Pair<String,String>> requestHeaders = new ArrayList<>();
        /**
         * Size assumed when the server sends no Content-Length; at 0 the length check in
         * DownloadTask accepts any body.
         */
        private int defaultSize = 0;
        private DownloadCache cache;
        /**
         * Taken from Config when the Request is created and used only by the one-argument
         * constructor to build the default FileDownloadCache.
         */
        private Context context = Config.getApplicationContext();

        private Request(String url) {
            setUrl(url);
            setCache(new FileDownloadCache(context));
        }

        private Request(String url, DownloadCache cache) {
            setUrl(url);
            setCache(cache);
        }

        private void setUrl(String url) {
            if (url == null) {
                throw new NullPointerException();
            }

            String scheme = Uri.parse(url).getScheme();
            if (scheme == null ||
                    (!scheme.equals("http") && !scheme.equals("https"))) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + url);
            }

            this.url = url;
            this.name = FileHelper.getFileNameFromUrl(url);
        }

        private void setCache(DownloadCache cache) {
            if (cache == null) {
                throw new IllegalArgumentException("Download cache cannot be null");
            }

            this.cache = cache;
        }

        public static Request newInstance(String url) {
            return new Request(url);
        }

        public static Request newInstance(String url, DownloadCache cache) {
            return new Request(url, cache);
        }

        public String getUrl() {
            return url;
        }

        /**
         * Names containing ':' are rejected and a null value is sent as an empty string; duplicate
         * names are kept, and DownloadTask adds each pair with addRequestProperty, so repeated
         * headers are sent with multiple values.
         */
        public Request addRequestHeader(String header, String value) {
            if (header == null) {
                throw new NullPointerException("header cannot be null");
            }
            if (header.contains(":")) {
                throw new IllegalArgumentException("header may not contain ':'");
            }
            if (value == null) {
                value = "";
            }
            requestHeaders.add(Pair.create(header, value));
            return this;
        }

        public List<Pair<String,String>>  getRequestHeaders() {
            // Returns the list field itself, not a copy.
            return requestHeaders;
        }

        /**
         * Resolves the public directory for dirType, creates it if it is missing and fails if that
         * path is a regular file; the download is then copied to subPath under it, for example
         * Download plus emoji/a.png.
         */
        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File file = Environment.getExternalStoragePublicDirectory(dirType);
            if (file == null) {
                throw new IllegalStateException("Failed to get external storage public directory");
            } else {
                if (file.exists()) {
                    if (!file.isDirectory()) {
                        throw new IllegalStateException(file.getAbsolutePath() +
                                " already exists and is not a directory");
                    }
                } else if (!file.mkdirs()) {
                    throw new IllegalStateException("Unable to create directory: " +
                            file.getAbsolutePath());
                }

                setDestinationFromBase(file, subPath);
            }

            return this;
        }

        private void setDestinationFromBase(File base, String subPath) {
            if (subPath == null) {
                throw new NullPointerException("name cannot be null");
            }

            destinationUri = Uri.withAppendedPath(Uri.fromFile(base), subPath);
        }

        public Uri getDestinationUri() {
            return destinationUri;
        }

        /**
         * Null when there is no cache or cache.get returns null for this name.
         */
        public Uri getCacheUri() {
            if (cache != null) {
                File cacheFile = cache.get(name);
                if (cacheFile != null) {
                    return Uri.fromFile(cacheFile);
                }
            }

            return null;
        }

        public Request setDefaultSize(int size) {
            this.defaultSize = size;
            return this;
        }

        public int getDefaultSize() {
            return defaultSize;
        }

        public DownloadCache getCache() {
            return cache;
        }

        /**
         * Non-null only when the cache already holds the file; CustomEmojiFilter uses this to
         * choose between setting a span at once and starting a download.
         */
        public File getCacheFile() {
            String fileName = FileHelper.getFileNameFromUrl(this.getUrl());
            if (cache.exists(fileName)) {
                return cache.get(fileName);
            }

            return null;
        }
    }
}
