package com.dradarix.horcrux.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.FileHelper

import java.io.File

import timber.log.Timber

/**
 * Downloads files through the system DownloadManager into the public
 * picture or download dir; a same-name file with the same size is reported as a cache hit.
 */
object BearyDownloader {
    interface Callback {
        /**
         * callback on download start.
         */
        fun onStart()

        /**
         * callback on download completed.
         * @param downloadId download file Id.
         */
        fun onComplete(downloadId: Long)

        /**
         * callback for cache file.
         * @param cache the cache file.
         */
        fun onCacheHit(cache: File)


        /**
         * callback on download error.
         * @param t the throwable error object.
         */
        fun onError(t: Throwable)
    }

    /**
     * the picture save path({@link Environment.DIRECTORY_PICTURES})
     */
    private val pictureDirPath: String = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() +
            File.separator + AppUtils.getAppName() + File.separator
    /**
     * the download save path({@link Environment.DIRECTORY_DOWNLOADS})
     */
    private val downloadDirPath: String = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() +
            File.separator + AppUtils.getAppName() + File.separator

    fun downloadFile(fileInfo: BearyFile, callbackImpl: Callback) {
        val context = TeamContext.current()
        if (context != null) {
            val dirPath = if (fileInfo.category == "image") pictureDirPath else downloadDirPath
            val fileDir = File(dirPath)
            // mkdirs can fail on unavailable external storage; report that instead of enqueuing a
            // request with an unusable destination.
            if (!fileDir.exists() && !fileDir.mkdirs()) {
                return callbackImpl.onError(Exception("Failed to create picture dir"))
            }
            //clear name, in case it has invalid chars
            val filename: String = FileHelper.cleanUpFileName(fileInfo.name)
            val desFile = File(dirPath + filename)
            // A same-name file is treated as a cache hit only when its length equals the expected
            // size; otherwise it is deleted so the download manager can write a fresh copy.
            if (desFile.exists() && desFile.isFile) {
                //if file has the same size,do not need to download
                if (desFile.length() == fileInfo.size.toLong()) {
                    return callbackImpl.onCacheHit(desFile)
                } else {
                    desFile.delete()
                }
            }
            val appContext = Config.getApplicationContext()
            val request = DownloadManager.Request(Uri.parse(fileInfo.url))
                    .addRequestHeader("Authorization", context.accessToken)
                    .setDestinationUri(Uri.fromFile(desFile))
                    .setMimeType(fileInfo.mime)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.allowScanningByMediaScanner()

            execDownload(appContext, request, callbackImpl)
        } else {
            callbackImpl.onError(Exception("TeamContext is null"))
        }
    }

    private fun execDownload(context: Context, request: DownloadManager.Request, callbackImpl: Callback) {
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            if (downloadManager != null) {
                // onStart fires before enqueue, so it is reported even if enqueue then throws and
                // onError follows.
                callbackImpl.onStart()
                val downloadId = downloadManager.enqueue(request)
                // One receiver per download; it ignores other ids, then unregisters itself once
                // this download completes.
                context.registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent != null && intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                            // A broadcast without an id reads as 0.
                            val fileDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                            if (fileDownloadId != downloadId) return
                            callbackImpl.onComplete(fileDownloadId)
                            context?.unregisterReceiver(this)
                        }
                    }
                }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            }
        } catch (e: Exception) {
            Timber.e(e)
            callbackImpl.onError(e)
        }
    }

    fun getCacheSize() = (FileHelper.getFolderSize(pictureDirPath)
            + FileHelper.getFolderSize(downloadDirPath))

    /**
     * Short-circuits: if the picture dir fails to clear, the download dir is left untouched.
     */
    fun clearCache() = (FileHelper.clearFolder(File(pictureDirPath))
            && FileHelper.clearFolder(File(downloadDirPath)))
}
