/*
 * Decorates a RequestBody so that each chunk OkHttp writes passes through ProgressSink.
 * ProgressSink polls the cancellation handler before writing and reports running byte counts to
 * the progress listener on the main thread. Content type and length come straight from the wrapped
 * body.
 */
package com.dradarix.mobiliarbus.http;

import java.io.IOException;

import com.dradarix.mobiliarbus.util.MainThread;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody body;
    private ProgressListener progressListener;
    private CancellationHandler cancellationHandler;

    public ProgressRequestBody(RequestBody body,
                               ProgressListener progressListener,
                               CancellationHandler cancellationHandler) {
        this.body = body;
        this.progressListener = progressListener;
        this.cancellationHandler = cancellationHandler;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new sink is created per writeTo call, so the byte count restarts from zero if OkHttp
        // writes the body again.
        ProgressSink progressSink = new ProgressSink(sink);
        BufferedSink bufferedSink = Okio.buffer(progressSink);
        body.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through ProgressSink before returning; without
        // it the final chunk would be neither counted nor sent.
        bufferedSink.flush();
    }

    protected final class ProgressSink extends ForwardingSink {

        private int bytesWritten = 0;

        public ProgressSink(Sink sink) {
            super(sink);
        }

        @Override
        public void write(final Buffer source, long byteCount) throws IOException {
            // With neither a handler nor a listener, chunks are forwarded without counting or
            // checks.
            if (cancellationHandler == null && progressListener == null) {
                super.write(source, byteCount);
            } else {
                if (cancellationHandler != null && cancellationHandler.isCancelled()) {
                    // This is an IOException subtype, so OkHttp aborts the call and reports it
                    // through the callback's onFailure.
                    throw new CancellationHandler.CancellationException();
                } else {
                    super.write(source, byteCount);
                    bytesWritten += byteCount;
                    if (progressListener != null) {
                        MainThread.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // bytesWritten is read when the runnable runs, not when it is
                                    // posted, so several posts may report the same later total;
                                    // the length is cast to int.
                                    progressListener.onProgress(bytesWritten, (int) ProgressRequestBody.this.contentLength());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
