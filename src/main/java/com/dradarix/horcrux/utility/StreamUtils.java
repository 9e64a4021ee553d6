package com.dradarix.horcrux.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies whole streams; no method here closes either stream.
 */
public class StreamUtils {

    /**
     * Copies from the given input stream to the given output stream and returns the number of bytes
     * copied, or -1 if that number does not fit in an int.
     */
    public static int copyStreamInt(InputStream in, OutputStream out) throws IOException {
        long result = copyStreamLong(in, out);
        // Copies larger than Integer.MAX_VALUE still finish and then report -1.
        if (result > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) result;
    }

    public static long copyStreamLong(InputStream in, OutputStream out) throws IOException {
        // Uses a 4096-byte buffer.
        return copyStreamWithSize(in, out, 4 * 1024);
    }

    public static long copyStreamWithSize(InputStream in, OutputStream out, int buffSize) throws IOException {
        return copyStreamWithBuffer(in, out, new byte[buffSize]);
    }

    public static long copyStreamWithBuffer(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        long size = 0;
        for (;;) {
            // Stops only at end of stream; a zero-byte read just loops again.
            int n = in.read(buffer);
            if (-1 == n) {
                break;
            }
            out.write(buffer, 0, n);
            size += n;
        }
        return size;
    }
}
