/*
 * Starts the system package installer for an APK file, asking for install permission first on
 * Android O and later. It installs directly when installs are already allowed, the API level is
 * older, or the context is not an Activity; otherwise it requests the permission through
 * RxPermissions and installs only on grant. Every path ends in startInstallIntent, which returns
 * without doing anything when the file does not exist.
 */
package com.dradarix.horcrux.utility

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.tbruyelle.rxpermissions2.RxPermissions
import util.log.Logger
import java.io.File

fun install(file: File, context: Context) {
  startInstallIntent(file, context)
}

@SuppressLint("CheckResult")
fun installWithPermissionCheck(context: Context, apkfile: File) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    val canInstall = context.applicationContext.packageManager.canRequestPackageInstalls()
    if (canInstall) {
      startInstallIntent(apkfile, context)
    } else {
      if (context is Activity) {
        // only show prompt when context is Activity
        // silently install otherwise
        RxPermissions(context)
            .request(Manifest.permission.REQUEST_INSTALL_PACKAGES)
            .subscribe({
              if (it) {
                install(apkfile, context)
              } else {
                context.showToast("No permission to install apk file!")
              }
            }, { Logger.logMessage(it.message) })
      } else {
        startInstallIntent(apkfile, context)
      }
    }
  } else {
    startInstallIntent(apkfile, context)
  }
}

private fun startInstallIntent(file: File, context: Context) {
  if (!file.exists()) {
    return
  }
  val intent: Intent = Intent(Intent.ACTION_VIEW)
  // From Android N on, the file is passed as a content URI from FileOpener with a read grant,
  // because file URIs shared with other apps are rejected there; older versions use a file URI.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.setDataAndType(FileOpener.getUriForFile(context, file),
        "application/vnd.android.package-archive")
  } else {
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.setDataAndType(Uri.parse("file://" + file.toString()),
        "application/vnd.android.package-archive")
  }
  context.startActivity(intent)
}
