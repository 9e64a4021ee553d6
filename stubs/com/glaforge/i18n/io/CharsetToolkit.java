// Stand-in for CharsetToolkit (com.glaforge.i18n.io), which no registry here serves.
// guessEncoding() reads the first bytes of a file: a byte-order mark names UTF-8 or UTF-16;
// otherwise bytes that form valid UTF-8 (with at least one multi-byte sequence) give UTF-8, and
// anything else (plain ASCII included) gives the default charset.
package com.glaforge.i18n.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class CharsetToolkit {

    public static Charset guessEncoding(File f, int bufferLength, Charset defaultCharset)
            throws IOException {
        byte[] buffer = new byte[bufferLength];
        int len = 0;
        try (InputStream in = new FileInputStream(f)) {
            int n;
            while (len < bufferLength && (n = in.read(buffer, len, bufferLength - len)) > 0) {
                len += n;
            }
        }
        if (len >= 3 && (buffer[0] & 0xFF) == 0xEF && (buffer[1] & 0xFF) == 0xBB
                && (buffer[2] & 0xFF) == 0xBF) {
            return Charset.forName("UTF-8");
        }
        if (len >= 2 && (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE) {
            return Charset.forName("UTF-16LE");
        }
        if (len >= 2 && (buffer[0] & 0xFF) == 0xFE && (buffer[1] & 0xFF) == 0xFF) {
            return Charset.forName("UTF-16BE");
        }
        boolean highBytes = false;
        int i = 0;
        while (i < len) {
            int b = buffer[i] & 0xFF;
            // Lead bytes are limited to 0xC2–0xF4 here, while CharsetToolkit also accepts
            // 0xC0–0xC1 and five- and six-byte leads, so a buffer containing those gives the
            // default charset in this stub.
            int extra = b < 0x80 ? 0 : b >= 0xC2 && b <= 0xDF ? 1 : b >= 0xE0 && b <= 0xEF ? 2
                    : b >= 0xF0 && b <= 0xF4 ? 3 : -1;
            if (extra < 0) {
                return defaultCharset;
            }
            if (extra > 0) {
                highBytes = true;
            }
            for (int k = 1; k <= extra; k++) {
                // A sequence cut off by the end of the buffer still counts as valid.
                if (i + k < len && (buffer[i + k] & 0xC0) != 0x80) {
                    return defaultCharset;
                }
            }
            i += extra + 1;
        }
        return highBytes ? Charset.forName("UTF-8") : defaultCharset;
    }
}
