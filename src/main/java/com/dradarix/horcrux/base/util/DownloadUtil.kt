/*
 * Reacts to finished system downloads: the receiver catches the completion broadcast, and
 * handleDownloadComplete looks the download up by id and either starts APK installation or opens
 * the file. The receiver unregisters itself on the first completion it sees, so it must be
 * registered with registerReceiver before each download it should handle.
 */
package com.dradarix.horcrux.base.util

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.dradarix.horcrux.utility.FileOpener as FileUtil
import java.io.File

object DownloadUtil {

    class DownloadCompleteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) {
                return
            }

            context.unregisterReceiver(this)

            // -1 marks a broadcast without an id; only real ids are looked up.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            if (downloadId != -1L) {
                handleDownloadComplete(downloadId, downloadManager, context)
            }
        }
    }

    fun handleDownloadComplete(downloadId: Long, downloadManager: DownloadManager, context: Context) {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)

        val cursor = downloadManager.query(query)

        if (cursor != null && cursor.moveToFirst() &&
            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
            val fileUri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
            val path = fileUri.path
            if (path != null) {
                // Files with extension "apk" go to the installer; any other successful download is
                // opened by its file name through FileUtil.
                if (FileUtil.getFileExtension(path) == "apk") {
                    installApk(context, File(path))
                } else {
                    FileUtil.openFile(context, fileUri, File(path).name)
                }
            }
        }
        cursor.close()
    }

    private fun installApk(context: Context, file: File) {
        if (! file.exists()) return

        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // NEW_TASK is needed because the context may be a receiver context rather than an
            // Activity.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(FileUtil.getUriForFile(context, file), "application/vnd.android.package-archive")
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }
}
