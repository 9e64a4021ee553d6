/*
 * Builds the Pictures and Downloads folder paths, each ending in a subfolder named after the
 * cleaned-up app name. It also declares the callback that DownloadCompleteReceiver uses to report
 * results.
 */
package com.dradarix.horcrux.base.download

import android.os.Environment
import com.dradarix.horcrux.base.util.AppNameHelper
import com.dradarix.horcrux.utility.FileHelper
import com.dradarix.horcrux.core.CoreHolder
import java.io.File

object DownloadPaths {

  /**
   * Both paths end with a separator, so a file name can be appended directly.
   */
  private val picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path +
    File.separator + FileHelper.cleanUpFileName(AppNameHelper.getAppName(CoreHolder.requireInstance().getAppContext().getContext())) +
    File.separator

  private val downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
    File.separator + FileHelper.cleanUpFileName(AppNameHelper.getAppName(CoreHolder.requireInstance().getAppContext().getContext())) +
    File.separator

  interface DownloadCallback {
    fun onComplete(downloadId: Long, path: String)

    fun onError(error: Throwable)
  }

}
