/*
 * Contract for a file logger: writing prioritized messages, recording throwables by severity, and
 * listing recent log file paths.
 */
package com.dradarix.nagini.utils.FileLogger.storage;

public interface IFileLogger {

    void log(int priority, String tag, String message);

    void logWarning(Throwable throwable);

    void logError(Throwable throwable);

    void logCrash(Throwable throwable);

    String[] getRecentLogFiles(int recentDays);
}
