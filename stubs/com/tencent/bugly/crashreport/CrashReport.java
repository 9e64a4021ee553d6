// Stand-in for the crash-report SDK's CrashReport (com.tencent.bugly:crashreport), which no
// registry here serves: it keeps the app id, strategy and user data in memory and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CrashReport {
    private static String appId;
    private static String userId;
    private static UserStrategy strategy;
    private static final Map<String, String> userData = new HashMap<>();

    private CrashReport() {}

    /**
     * Only appId and strategy are kept; context and isDebug are ignored and no crash handler is
     * installed, unlike the SDK, which starts catching crashes here.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static class UserStrategy {
        private String appChannel;
        private String appPackageName;
        private String appVersion;

        public UserStrategy(Context context) {}

        public String getAppChannel() { return appChannel; }

        public void setAppChannel(String appChannel) { this.appChannel = appChannel; }

        public String getAppPackageName() { return appPackageName; }

        public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }

        public String getAppVersion() { return appVersion; }

        public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    }
}
