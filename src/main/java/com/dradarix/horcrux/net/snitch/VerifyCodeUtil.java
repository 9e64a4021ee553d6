/*
 * Keeps, for each request type key, the wall-clock millisecond time of the last code request, in
 * memory only.
 */
package com.dradarix.horcrux.net.snitch;

import java.util.HashMap;
import java.util.Map;

public final class VerifyCodeUtil {
    private static Map<String, Long> lastTime = new HashMap<>();

    public static void setTime(String type) {
        lastTime.put(type, System.currentTimeMillis());
    }

    public static long lastRequestTime(String type) {
        // Returns 0 for a type never set, for example before the first request after the process
        // starts.
        return lastTime.containsKey(type) ? lastTime.get(type) : 0;
    }

    public static final String RETRIEVE_PASSWORD = "retrieve-password";
    public static final String RETRIEVE_TEAM = "retrieve-team";
}
