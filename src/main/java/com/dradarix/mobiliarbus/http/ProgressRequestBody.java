package com.dradarix.mobiliarbus.http;

import java.io.IOException;

import com.dradarix.mobiliarbus.util.MainThread2;

import okhttp3.aa;
import okhttp3.v;

import okio.f;
import okio.k;
import okio.p;

/**
 * Wraps a request body, counting the bytes written and checking for cancellation on every chunk.
 */
public class ProgressRequestBody extends aa {

    private aa body;
    private ProgressListener progressListener;
    private CancellationHandler cancellationHandler;

    public ProgressRequestBody(aa body,
                               ProgressListener progressListener,
                               CancellationHandler cancellationHandler) {
        this.body = body;
        this.progressListener = progressListener;
        this.cancellationHandler = cancellationHandler;
    }

    @Override
    public v a() {
        return body.a();
    }

    @Override
    public long b() throws IOException {
        return body.b();
    }

    @Override
    public void a(okio.d sink) throws IOException {
        ProgressSink progressSink = new ProgressSink(sink);
        // The buffered sink must be flushed after writing, or the last bytes may stay in the
        // buffer and never pass through ProgressSink.
        okio.d bufferedSink = k.a(progressSink);
        body.a(bufferedSink);
        bufferedSink.flush();
    }

    protected final class ProgressSink extends f {

        private int bytesWritten = 0;

        public ProgressSink(p sink) {
            super(sink);
        }

        @Override
        public void a_(final okio.c_2 source, long byteCount) throws IOException {
            if (cancellationHandler == null && progressListener == null) {
                super.a_(source, byteCount);
            } else {
                if (cancellationHandler != null && cancellationHandler.isCancelled()) {
                    throw new CancellationHandler.CancellationException();
                } else {
                    super.a_(source, byteCount);
                    // The count is an int that callbacks read later on the main thread, so a
                    // callback may see a larger value than its own chunk produced.
                    bytesWritten += byteCount;
                    if (progressListener != null) {
                        MainThread2.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Calls b() on the main thread. This works because the file
                                    // body's length comes from File.length() and needs no I/O.
                                    progressListener.onProgress(bytesWritten, (int) ProgressRequestBody.this.b());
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
