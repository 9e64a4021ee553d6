/*
 * Handles the system download-complete broadcast. It looks up the finished download by ID, turns
 * its local URI into a file path, and reports either the path or an error through
 * DownloadCallback. It then unregisters itself.
 */
package com.dradarix.horcrux.base.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

class DownloadCompleteReceiver(
  private val downloadManager: DownloadManager,
  private val callback: DownloadPaths.DownloadCallback
) : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    if (context == null || intent == null) return

    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
      // -1 is the fallback when the extra is missing, and the query then filters on that value.
      val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
      val query = DownloadManager.Query().setFilterById(downloadId)
      val cursor = downloadManager.query(query)

      if (cursor != null) {
        if (cursor.moveToFirst()) {
          val uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
          if (uri == null) {
            callback.onError(RuntimeException("cannot get download file uri"))
          } else {
            val downloadedFile = Uri.parse(uri).path

            if (downloadedFile == null) {
              callback.onError(RuntimeException("cannot find download file path"))
            } else {
              callback.onComplete(downloadId, downloadedFile)
            }
          }
        }
        cursor.close()
      } else {
        callback.onError(RuntimeException("query cursor is null"))
      }

      // Because the receiver unregisters here, each registration handles a single completion
      // broadcast.
      context.unregisterReceiver(this)
    }

  }

}
