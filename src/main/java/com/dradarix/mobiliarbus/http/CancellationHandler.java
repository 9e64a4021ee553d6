/*
 * Polled before each upload chunk; its exception aborts through OkHttp's IOException handling.
 */
package com.dradarix.mobiliarbus.http;

import java.io.IOException;

public interface CancellationHandler {
    boolean isCancelled();
    class CancellationException extends IOException {
    }
}
