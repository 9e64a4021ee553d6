/*
 * Downloads a BearyFile with the system DownloadManager into a public folder named after the app,
 * under Pictures for images and Downloads otherwise, and reports the outcome through a
 * DownloadCallback. downloadFile checks the team context and free space and prepares the target
 * path. It reuses a file already there when its length matches; otherwise it builds an authorized
 * request. enqueueDownload then queues the request and waits for the completion broadcast to
 * report the result. totalSize and deleteDirs work on the same two folders for CacheManager.
 */
package com.dradarix.horcrux.download

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.annotation.RequiresPermission
import util.log.Logger
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.StorageUtils
import com.dradarix.nagini.utils.FileUtils
import java.io.File

object FileDownloader {

    /**
     * onCached, onError and onComplete end a download, and each call to downloadFile triggers at
     * most one of them. onStart fires only just before a request is queued.
     */
    interface DownloadCallback {
        fun onStart()
        fun onCached(file: File)
        fun onError(error: Throwable)
        fun onComplete(id: Long, path: String)
    }

    /**
     * Both paths are computed once, when the object is first used; the trailing separator lets a
     * file name be appended directly, as in dir + cleanFileName.
     */
    private val picturesDir: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .path + File.separator + AppUtils.getAppName() + File.separator

    private val downloadsDir: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .path + File.separator + AppUtils.getAppName() + File.separator

    @RequiresPermission(allOf = arrayOf(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    fun downloadFile(fileInfo: BearyFile, callbackImpl: DownloadCallback) {
        // onError returns Unit, so returning its result reports the missing team context and ends
        // the method in one step.
        val teamContext = TeamContext.current() ?: return callbackImpl.onError(
            RuntimeException("TeamContext is null")
        )
        if (!StorageUtils.hasSpaceFor(fileInfo.size)) {
            callbackImpl.onError(RuntimeException("out of storage space"))
            return
        }
        // Only the exact category "image" goes to picturesDir; every other value, including an
        // unknown one, goes to downloadsDir.
        val dir = if (fileInfo.category == "image") {
            picturesDir
        } else {
            downloadsDir
        }
        val tempDir = File(dir)
        if (!tempDir.exists()) {
            // A failed mkdir is reported through onError and nothing is queued.
            if (!tempDir.mkdir()) {
                callbackImpl.onError(RuntimeException("Failed to create dir"))
                return
            }
        }

        val cleanFileName = FileUtils.sanitizeFileName(fileInfo.name)
        val targetFile = File(dir + cleanFileName)
        // A file of exactly the expected length counts as already downloaded: with size 2048 and
        // length 2048, onCached fires with no request, while a length of 1000 leads to deletion
        // and a fresh download.
        if (targetFile.exists() && targetFile.isFile) {
            if (targetFile.length() == fileInfo.size.toLong()) {
                callbackImpl.onCached(targetFile)
                return
            }
            // size does not match, delete the existing file.
            targetFile.delete()
        }

        val context = AppContextHolder.applicationContext
        // The team access token goes in the Authorization header and the destination is the
        // sanitized target file; the system notification shows while running and stays after
        // completion.
        var request = DownloadManager.Request(Uri.parse(fileInfo.url))
            .addRequestHeader("Authorization", teamContext.accessToken)
            .setDestinationUri(Uri.fromFile(targetFile))
            .setMimeType(fileInfo.mime)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // Roaming is disallowed only when Build.BRAND is "google" and the API level is 26 (O) or
        // higher; elsewhere the request keeps DownloadManager's default.
        if (Build.BRAND == "google"
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            request = request.setAllowedOverRoaming(false)
        }
        // Lets the media scanner index the finished file, so media apps can see it.
        request.allowScanningByMediaScanner()

        (context).enqueueDownload(request, callbackImpl)
    }

    /**
     * Any exception thrown while queuing or registering is logged and passed to onError. If
     * DOWNLOAD_SERVICE does not yield a DownloadManager, the method returns without calling any
     * callback.
     */
    private fun Context.enqueueDownload(request: DownloadManager.Request, callback: DownloadCallback) {
        try {
            val manager = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                ?: return
            // onStart runs before enqueue, so an enqueue that throws yields onStart followed by
            // onError.
            callback.onStart()
            val downloadId = manager.enqueue(request)
            // The receiver hears every completed download, not just this one; it ignores other
            // ids, then unregisters itself once this download completes.
            registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (context != null && intent != null) {
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                            // A missing extra yields -1, which matches no enqueued id, so the
                            // broadcast is ignored and no callback fires.
                            val id = intent.getLongExtra(
                                    DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                            if (id != downloadId) return

                            val query = DownloadManager.Query()
                            query.setFilterById(id)
                            // The query filters on this single id, so the cursor holds at most
                            // this download's row.
                            val cursor = manager.query(query)

                            if (cursor != null) {
                                // An empty cursor sends nothing to the callback, but the cursor is
                                // still closed and the receiver still unregistered.
                                if (cursor.moveToFirst()) {
                                    val status = cursor.getInt(
                                            cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                                    val uriStr = cursor.getString(
                                            cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))

                                    // Any status other than STATUS_SUCCESSFUL is reported as a
                                    // failed download.
                                    if (status != DownloadManager.STATUS_SUCCESSFUL) {
                                        callback.onError(RuntimeException("download failed"))
                                    } else if (uriStr == null) {
                                        callback.onError(RuntimeException("cannot get download file uri"))
                                    } else {
                                        // COLUMN_LOCAL_URI holds a file URI string; onComplete
                                        // receives only its path part, for example the file's
                                        // location inside the app's Downloads folder.
                                        val uri = Uri.parse(uriStr)
                                        val path = uri.path
                                        if (path == null) {
                                            callback.onError(RuntimeException("cannot find download file path"))
                                        } else {
                                            callback.onComplete(id, path)
                                        }
                                    }
                                }
                                cursor.close()
                            } else {
                                callback.onError(RuntimeException("query cursor is null"))
                            }
                            // This runs for every outcome of the matching id, including a null or
                            // empty cursor.
                            context.unregisterReceiver(this)
                        }
                    }
                }
            }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        } catch (e: Exception) {
            Logger.error(e)
            callback.onError(e)
        }
    }

    /**
     * Covers only the two public folders; CacheManager adds this value to its own total.
     */
    fun totalSize(): Long {
        return FileUtils.getDirectorySize(picturesDir) + FileUtils.getDirectorySize(downloadsDir)
    }

    /**
     * Deletes both download directories; it returns true only if both deletions report success,
     * and the second is skipped when the first fails.
     */
    fun deleteDirs(): Boolean = FileUtils.deleteRecursively(File(picturesDir)) && FileUtils.deleteRecursively(File(downloadsDir))
}
