package com.dradarix.nagini.utils.FileLogger;

import android.util.Log;

import com.dradarix.nagini.utils.FileLogger.manager.LoggerManager;

import timber.log.Timber;

/**
 * A Timber tree writing to the daily log files of {@link LoggerManager}, which must have been
 * initialised with {@link LoggerManager#initFileLogger}. A line is written when its priority
 * reaches both the level and the limit.
 */
public class FileLoggerTree extends Timber.Tree {
    private static final int LOG_RETENTION_DAYS = 7;

    private int level = Log.VERBOSE;
    private int limit = Log.VERBOSE;

    public static int getLogRetentionDays() {
        return LOG_RETENTION_DAYS;
    }

    public FileLoggerTree setLevel(int level) {
        this.level = level;
        return this;
    }

    public FileLoggerTree logLevelLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= level && priority >= limit;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        LoggerManager.log(priority, tag, message);
    }
}
