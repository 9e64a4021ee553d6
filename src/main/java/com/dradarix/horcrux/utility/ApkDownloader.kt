/*
 * Queues an APK download through the system DownloadManager into the app's external downloads
 * directory. Given a finished download id, it hands the file either to the install flow or to
 * FileOpener. The id returned by download is what openDownload later takes as its first argument.
 * A download that failed to enqueue yields 0.
 */
package com.dradarix.horcrux.utility

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import util.log.Logger
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.util.DownloadUtil.DownloadCompleteReceiver
import java.io.File

/**
 * ApkDownloader provides a bridge to android DownloadManager,
 * and prompt the user installing after finishing downloading.
 *
 * It also registers a broadcast receiver receiving DownloadManager's ACTION_DOWNLOAD_COMPLETE action.
 */
object ApkDownloader {
  private val apkMimeType = "application/vnd.android.package-archive"

  fun download(context: Context, url: String, fileName: String): Long {
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // Stays 0 if enqueue throws. If only the receiver registration throws, the already enqueued id
    // is still returned.
    var id = 0L
    val request = DownloadManager.Request(Uri.parse(url))
    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
    request.setTitle("Updating: " + context.getString(R.string.app_name))
    request.setMimeType(apkMimeType)
    try {
      id = downloadManager.enqueue(request)
      // Registered on the application context so it is not tied to the caller's lifetime; every
      // call registers another receiver.
      context.applicationContext.registerReceiver(DownloadCompleteReceiver(),
          IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    } catch (e: SecurityException) {
      Logger.logThrowable(e)
      Toast.makeText(context, "Error: " + e.message, Toast.LENGTH_SHORT).show()
    }

    return id
  }

  fun openDownload(l: Long, downloadManager: DownloadManager,
                   context: Context) {
    val query = DownloadManager.Query()
    query.setFilterById(l)
    val cursor = downloadManager.query(query)
    // Only a row whose status is successful is acted on; pending, failed or unknown ids fall
    // through to closing the cursor.
    if (cursor != null && cursor.moveToFirst() &&
        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {

      val uri = Uri.parse(cursor.getString(
          cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))

      val uriPath: String? = uri.path
      if (uriPath != null) {
        val ext = FileOpener.getFileExtension(uriPath)
        // Files ending in apk go to the permission-checked install flow; anything else is opened
        // through FileOpener with its bare file name.
        if (ext == "apk") {
          val file = File(uri.path)
          installWithPermissionCheck(context, file)
        } else {
          val fileName = File(uri.path).name
          FileOpener.openFile(context, uri, fileName)
        }
      }
    }
    cursor.close()
  }


}
