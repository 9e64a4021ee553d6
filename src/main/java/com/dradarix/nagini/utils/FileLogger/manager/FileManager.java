package com.dradarix.nagini.utils.FileLogger.manager;

import android.content.Context;
import android.util.Log;

import com.dradarix.nagini.utils.FileLogger.FileLoggerTree;
import com.dradarix.nagini.utils.FileLogger.storage.IFileLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Writes log lines to one file a day, {@code filesDir/logs/yyyy-MM-dd.log}; files older than the
 * retention period are deleted when the instance is made.
 */
class FileManager implements IFileLogger {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String PRIORITIES = "??VDIWEA";
    private static FileManager instance;

    private final File dir;

    private FileManager(Context context) {
        dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        long oldest = System.currentTimeMillis() - FileLoggerTree.getLogRetentionDays() * DAY_MS;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.lastModified() < oldest) file.delete();
            }
        }
    }

    /** Made at each start of the app, in that app's files folder. */
    static synchronized void initInstance(Context context) {
        instance = new FileManager(context.getApplicationContext());
    }

    static synchronized FileManager getInstance() {
        if (instance == null) throw new IllegalStateException("LoggerManager.initFileLogger has not run");
        return instance;
    }

    private File fileOf(long time) {
        return new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time)) + ".log");
    }

    @Override
    public synchronized void log(int priority, String tag, String message) {
        long now = System.currentTimeMillis();
        char level = priority >= 0 && priority < PRIORITIES.length() ? PRIORITIES.charAt(priority) : '?';
        try (PrintWriter writer = new PrintWriter(new FileWriter(fileOf(now), true))) {
            writer.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(now))
                    + " " + level + "/" + tag + ": " + message);
        } catch (IOException e) {
            Log.e("FileLogger", "can't write log file", e);
        }
    }

    @Override
    public void logWarning(Throwable throwable) {
        log(Log.WARN, "FileLogger", Log.getStackTraceString(throwable));
    }

    @Override
    public void logError(Throwable throwable) {
        log(Log.ERROR, "FileLogger", Log.getStackTraceString(throwable));
    }

    @Override
    public void logCrash(Throwable throwable) {
        log(Log.ASSERT, "Crash", Log.getStackTraceString(throwable));
    }

    @Override
    public String[] getRecentLogFiles(int recentDays) {
        List<String> paths = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < recentDays; i++) {
            File file = fileOf(now - i * DAY_MS);
            if (file.exists()) paths.add(file.getAbsolutePath());
        }
        return paths.toArray(new String[0]);
    }
}
