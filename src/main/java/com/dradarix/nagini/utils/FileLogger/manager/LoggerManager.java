/*
 * Static entry point that forwards logging calls and log-file lookups to the FileManager instance
 * created by initFileLogger. It installs a CrashHandler as the default uncaught-exception handler
 * and sends files by building an UploadManager through its Builder.
 */
package com.dradarix.nagini.utils.FileLogger.manager;

import android.content.Context;

import com.dradarix.nagini.utils.FileLogger.FileLoggerTree;
import com.dradarix.nagini.utils.FileLogger.IUploader;
import com.dradarix.nagini.utils.FileLogger.storage.CrashHandler;

import java.io.File;

/**
 * 用于初始化、存储、上传日志，以及管理日志目录的静态类, 使用前先调用 {@link LoggerManager#initFileLogger(Context)}
 */
public final class LoggerManager {

    /**
     * Throwing here means even a reflective call cannot create an instance, so the class is used
     * only through its static methods.
     */
    private LoggerManager() {
        throw new AssertionError("No instances.");
    }

    public static void initFileLogger(final Context context) {
        FileManager.initInstance(context);
    }

    public static void log(int priority, String tag, String msg) {
        FileManager.getInstance().log(priority, tag, msg);
    }

    public static void logWarning(Throwable t) {
        FileManager.getInstance().logWarning(t);
    }

    public static void logError(Throwable t) {
        FileManager.getInstance().logError(t);
    }

    public static void logCrash(Throwable t) {
        FileManager.getInstance().logCrash(t);
    }

    //init default crash handler
    public static void registerCrashHandle() {
        // Each call creates a new handler that captures the current default handler, so
        // registering twice chains one CrashHandler behind the other.
        new CrashHandler().register();
    }

    //init crash handler and auto upload when crash happen
    public static void registerCrashHandle(IUploader uploaderType) {
        new CrashHandler().register(uploaderType);
    }

    public static String[] getRecentLogFiles() {
        // Uses the retention period from FileLoggerTree as the day window.
        return FileManager.getInstance().getRecentLogFiles(FileLoggerTree.getLogRetentionDays());
    }

    public static String[] getRecentLogFiles(int numberOfDays) {
        return FileManager.getInstance().getRecentLogFiles(numberOfDays);
    }

    public static void uploadFile(IUploader uploaderType, File[] files, String message, IUploader.OnUploadFinishedListener uploadFinishedListener) {
        UploadManager uploader = new UploadManager.Builder()
                .setUploadType(uploaderType)
                .uploadFiles(files)
                .uploadContent(message)
                .setOnUploadFinishedListener(uploadFinishedListener)
                .build();
        // Throws IllegalArgumentException when the uploader is null or the files array is null or
        // empty. A null message or listener is passed through unchecked.
        uploader.uploadFile();
    }

}
