/*
 * Takes over as the default uncaught-exception handler when register runs. When a thread dies, it
 * optionally uploads recent log files plus the stack trace and waits for that upload thread to
 * end. It then records the crash through LoggerManager and passes the throwable to the handler
 * that was default at registration, or kills the process if there was none.
 */
package com.dradarix.nagini.utils.FileLogger.storage;

import android.util.Log;

import com.dradarix.nagini.utils.FileLogger.IUploader;
import com.dradarix.nagini.utils.FileLogger.manager.LoggerManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Captured in register. Null means there was no earlier handler, in which case the process is
     * killed directly.
     */
    private Thread.UncaughtExceptionHandler defaultCrashHandler;
    /**
     * Set only by register(IUploader); while it is null, crashes are not uploaded.
     */
    private IUploader uploader;

    public void register() {
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void register(IUploader uploaderType) {
        if (uploaderType == null) {
            throw new IllegalArgumentException("IUploader params must not be null.");
        }
        // The uploader is stored before the handler is installed, so a crash right after
        // installation already triggers an upload.
        this.uploader = uploaderType;
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
        //upload crash info by registered uploader
        if (uploader != null) {
            // Runs before the crash is handed off or the process is killed, and it blocks until
            // the upload thread ends.
            uploadCrashInfo(throwable);
        }
        //save crash info locally
        LoggerManager.logCrash(throwable);
        if (defaultCrashHandler != null) {
            defaultCrashHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Builds the full stack-trace text. The throwable's toString() is kept only if writing the
     * trace throws.
     */
    private String formatThrowableMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            String message = throwable.toString();
            Writer writer;
            PrintWriter printWriter;
            try {
                writer = new StringWriter();
                printWriter = new PrintWriter(writer);
                throwable.printStackTrace(printWriter);
                printWriter.flush();
                writer.flush();
                message = writer.toString();
                printWriter.close();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return message;
        }
    }

    private void uploadCrashInfo(final Throwable throwable) {
        Thread uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Takes the paths for the retention window. An empty result yields zero files, so
                // uploadFile throws inside this thread, and the handler below logs that.
                String[] strFiles = LoggerManager.getRecentLogFiles();
                File[] files = new File[strFiles.length];
                for (int i = 0; i < files.length; i++) {
                    files[i] = new File(strFiles[i]);
                }
                LoggerManager.uploadFile(uploader, files, formatThrowableMessage(throwable), new IUploader.OnUploadFinishedListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("FileLogger", "Crash info auto upload succcess");
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("FileLogger", "Crash info auto upload failed --> " + message);
                    }
                });
            }
        });
        // A handler set on the thread itself takes precedence over the default handler, so an
        // upload failure is only logged and does not re-enter this crash handler.
        uploadThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("FileLogger", "Crash info auto upload failed", e);
            }
        });
        uploadThread.start();
        try {
            // Waits until run() returns so the upload can start before the process is killed. If
            // the wait is interrupted, crash handling simply continues.
            uploadThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
