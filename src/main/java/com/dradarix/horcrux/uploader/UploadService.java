/*
 * Uploads one file per incoming intent in the background and reports progress in a notification
 * that opens HomeActivity when tapped. onHandleIntent reads the target and credentials from the
 * intent extras and passes them to doUpload. doUpload builds the notification and starts an
 * asynchronous upload whose callbacks update that notification. The shared taskCount goes up
 * before the upload starts and down in the success or error callback, and onHandleIntent waits on
 * it so the service does not return while an upload is running.
 */
package com.dradarix.horcrux.uploader;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.HomeActivity;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.nagini.utils.FileUtils;

public class UploadService extends IntentService {

    /**
     * IntentService uses this name for its worker thread.
     */
    public UploadService(String name) {
        super(name);
    }

    /**
     * Android creates services through this no-argument constructor.
     */
    public UploadService() {
        this("BearyChat UploadService");
    }

    /**
     * Counts uploads that have started but not finished; it only changes while holding the
     * service's own lock.
     */
    private int taskCount = 0;

    @Override
    protected void onHandleIntent(Intent intent) {
        String subdomain = intent.getStringExtra("subdomain");
        String accessToken = intent.getStringExtra("access_token");
        String vchannelId = intent.getStringExtra("vchannel_id");
        String filePath = intent.getStringExtra("file_path");

        // doUpload returns as soon as the upload is started, not when it finishes.
        doUpload(subdomain, accessToken, vchannelId, filePath);

        // keep the service alive until pending uploads finish
        while (taskCount>0) {
            try {
                // Polling once a second means the method can return up to a second after the last
                // callback runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void doUpload(String subdomain, String accessToken, String vchannelId, String filePath) {

        // The count goes up before the upload starts, so the wait loop cannot see zero before a
        // callback has run.
        synchronized (this) {
            taskCount++;
        }

        Intent notifyIntent = new Intent();
        notifyIntent.setClass(getApplicationContext(), HomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every upload reuse the same PendingIntent.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        final NotificationManager notifyManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle(getApplicationContext().getString(R.string.uploading))
               .setContentText(FileUtils.getFileName(filePath))
               .setContentIntent(notifyPendingIntent)
               .setAutoCancel(true)
               .setColor(ContextCompat.getColor(Config.getApplicationContext(), R.color.green1))
               .setSmallIcon(R.drawable.ic_noti);

        // The elapsed time, cut to an int, is the notification id, so each upload keeps updating
        // only its own notification.
        final int id = (int) SystemClock.elapsedRealtime();

        UploaderInterface uploader = Uploader.createInstance();

        uploader
            .setSnitch(new SnitchClient(subdomain, accessToken).getPensieve())
            .setFilePath(filePath)
            .setOnProgress(progress -> {
                // progress is a fraction, so 0.42 becomes 42 of a 100 maximum.
                builder.setProgress(100, (int) (100 * progress), false);
                notifyManager.notify(id, builder.build());
            })
            .setOnUploaded(response -> {
                // A zero maximum removes the bar and leaves only the completion text.
                builder.setContentText(getApplicationContext().getString(R.string.uploading_completed))
                        .setProgress(0, 0, false);
                notifyManager.notify(id, builder.build());

                // Inside the lambda, this still refers to the service, so it locks the same object
                // as doUpload.
                synchronized (this) {
                    taskCount--;
                }
            })
            .setOnError(throwable -> {
                throwable.printStackTrace();
                // Failures also lower the count, so the wait loop ends either way.
                synchronized (this) {
                    taskCount--;
                }
            })
            .sendFileMsg(vchannelId, null);

    }
}
