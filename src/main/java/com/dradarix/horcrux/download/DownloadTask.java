/*
 * Runs one download request off the main thread. doInBackground skips the network when the cache
 * already holds a file named after the URL; otherwise doDownload streams the HTTP body into a .tmp
 * file beside the cache path and renames it into place once enough bytes have arrived. Afterwards
 * the cached file is copied to the request's destination if one was set, and the listener is told
 * of progress and completion. Every listener callback here runs on the background thread, and
 * interrupt() sets a flag that the read loop checks between 8 KB chunks.
 */
package com.dradarix.horcrux.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class DownloadTask extends AsyncTask {

    private Downloader.Request request;
    private DownloadListener listener;
    /**
     * Set by interrupt() and polled by the read loop in doDownload before each chunk is read.
     */
    private boolean interrupted;

    public DownloadTask(Downloader.Request request, DownloadListener listener) {
        this.request = request;
        this.listener = listener;

        interrupted = false;
    }

    /**
     * Cancellation takes effect only at the next loop check, so a read that is already blocking
     * finishes first, or fails once the 20 s read timeout expires.
     */
    public void interrupt() {
        interrupted = true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (listener != null) {
            listener.onStart();
        }

        DownloadCache cache = request.getCache();
        String fileName = FileHelper.getFileNameFromUrl(request.getUrl());
        // The cache key is the URL's file name, the same value Request stores as its name, so this
        // check and Request.getCacheUri agree on the file.
        if (!cache.exists(fileName)) {
            doDownload();
        }

        // The cache is checked again instead of trusting doDownload: a download that failed, came
        // up short or was cancelled never reached the rename, so nothing is found and no
        // completion is reported.
        if (cache.exists(fileName)) {
            File cachedFile = cache.get(fileName);
            File dstFile = cachedFile;
            if (request.getDestinationUri() != null) {
                File destinationFile = new File(request.getDestinationUri().getEncodedPath());
                try {
                    // If the copy throws, the error goes to onError and dstFile keeps pointing at
                    // the cached file.
                    dstFile = FileHelper.copy(cachedFile, destinationFile, false);
                } catch (Exception ex) {
                    if (listener != null) {
                        listener.onError(ex);
                    }
                }
            }

            if (listener != null && dstFile.exists()) {
                // A final progress call with equal total and current lets a listener show a full
                // bar even on a cache hit, where no progress was reported before.
                listener.onProgress(dstFile.length(), dstFile.length());
                listener.onComplete(dstFile);
            }
        }

        return null;
    }

    private void doDownload() {
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            connection = createConnection(request.getUrl());
            is = getStreamFromNetwork(connection);
            if (is != null) {
                // For a cache file such as emoji/smile.png the body is written to
                // emoji/smile.png.tmp, so a partial body never sits under the name that
                // cache.exists looks for.
                File tmpFile = new File(request.getCacheUri().getPath() + ".tmp");
                // Creates the cache directory on first use so the FileOutputStream can open.
                tmpFile.getParentFile().mkdirs();
                fos = new FileOutputStream(tmpFile);

                byte buf[]= new byte[1024 * 8];
                int len;
                int receivedSize = 0;
                // HttpURLConnection gives -1 when the server sends no usable Content-Length; the
                // request's default size then stands in as the total for progress and the length
                // check.
                int contentSize = connection.getContentLength();
                if (-1 == contentSize) {
                    contentSize = request.getDefaultSize();
                }

                while (true) {
                    // a cancelled download never replaces the cached file
                    if (interrupted) {
                        if (listener != null) {
                            listener.onCancelled();
                        }
                        return;
                    }

                    // read returns -1 only at end of stream; any other count, even 0, is written
                    // and counted.
                    if ((len = is.read(buf)) == -1) {
                        break;
                    }

                    fos.write(buf, 0, len);
                    receivedSize += len;

                    if (listener != null) {
                        listener.onProgress(contentSize, receivedSize);
                    }
                }

                // With an unknown length and the default size of 0 any body passes this check; a
                // body of 10 bytes against a declared 100 is discarded and reported as an error.
                if (receivedSize >= contentSize
                        && request.getCacheUri() != null) {
                    File dstFile = new File(request.getCacheUri().getPath());
                    // Moving the finished .tmp file into place is what makes cache.exists true for
                    // later runs and for the check in doInBackground.
                    FileHelper.rename(tmpFile, dstFile);
                } else if (receivedSize < contentSize) {
                    // The short body is removed and turned into an exception so the catch below
                    // reports it through onError like any other failure.
                    tmpFile.delete();
                    throw new IOException("Connection closed after " + receivedSize + " of "
                            + contentSize + " bytes");
                }
            }
        } catch (Exception ex) {
            // Every failure, network or file, ends here; nothing propagates out of doDownload, and
            // doInBackground relies on the cache check instead.
            Timber.e(ex);
            if (listener != null) {
                listener.onError(ex);
            }
        } finally {
            // Close errors are swallowed so that disconnect below still runs.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
                // ignore close errors
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Characters Uri.encode leaves as they are, so a URL's separators and existing percent escapes
     * survive while, for example, a space becomes %20 and non-ASCII characters become UTF-8
     * escapes.
     */
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    protected static final int MAX_REDIRECT_COUNT = 5;

    /**
     * Timeouts in milliseconds: 5 s to connect, 20 s between reads.
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;

    private String userAgent = AppUtils.getUserAgent();

    /**
     * Builds but does not connect: request headers are added in list order, then User-Agent, and
     * the first call to getResponseCode or getInputStream opens the connection.
     */
    protected HttpURLConnection createConnection(String url) throws IOException {
        String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
        HttpURLConnection connection = (HttpURLConnection) new URL(encodedUrl).openConnection();
        connection.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
        connection.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);

        for (Pair<String, String> header: request.getRequestHeaders()) {
            connection.addRequestProperty(header.first, header.second);
        }
        connection.addRequestProperty("User-Agent", userAgent);

        return connection;
    }

    /**
     * Follows any 3xx status by opening a new connection to its Location header, at most 5 times;
     * for example 301 then 302 then 200 makes two extra connections and reads the third. After the
     * fifth redirect the stream of the last 3xx response is read.
     */
    protected InputStream getStreamFromNetwork(HttpURLConnection conn) throws IOException {
        HttpURLConnection connection = conn;
        int redirectCount = 0;
        while (connection.getResponseCode()/100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            connection = createConnection(connection.getHeaderField("Location"));
            redirectCount++;
        }

        InputStream is = null;
        try {
            is = connection.getInputStream();
        } catch (IOException e) {
            Timber.e(e);
            throw e;
        }

        return is;
    }
}
