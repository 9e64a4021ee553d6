// Stand-in for the crash-report SDK's BuglyLog (com.tencent.bugly:crashreport), which no registry
// here serves: the lines go to the Android log instead of the crash-report service.
package com.tencent.bugly.crashreport;

import android.util.Log;

public final class BuglyLog {
    private BuglyLog() {}

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
