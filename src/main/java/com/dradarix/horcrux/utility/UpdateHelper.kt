/*
 * Checks a remote version endpoint for a newer build and, if one is found, asks the user to
 * update. checkUpdate picks a path; the path fetches version JSON on a background coroutine and
 * compares it with the installed package. A newer or renamed build becomes an UpdateData, which
 * executeUpdate shows on the main thread as a dialog. From there the user can download the APK or
 * open a market app. The flag for automatic checks lives in this singleton, so it lasts for the
 * whole process.
 */
package com.dradarix.horcrux.utility

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.support.v7.app.AlertDialog
import com.dradarix.horcrux.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import timber.log.Timber

object UpdateHelper {

    /**
     * installUrl is what gets downloaded, fileName names the saved APK, and changelog becomes the
     * dialog message.
     */
    data class UpdateData(val updateUrl: String, val installUrl: String,
                          val changelog: String, val fileName: String)

    /**
     * Set when an automatic check first passes the wifi test, so later automatic checks in the
     * same process are skipped; manual checks never read it.
     */
    private var ignoreAutoCheckUpdate = false

    fun checkUpdate(activity: Activity, isAuto: Boolean) {
        when ("qq") {
            "dev" -> {
                // automatic checks only run once, and only on wifi
                if (!isAuto || (!ignoreAutoCheckUpdate && isWifi(activity))) {
                    ignoreAutoCheckUpdate = true
                    checkDevUpdate(activity, isAuto)
                }
            }
            else -> {
                checkNormalUpdate(activity, isAuto)
            }
        }
    }

    private fun checkNormalUpdate(activity: Activity, isAutoUpdate: Boolean) {
        // Automatic checks stop here on this path, so only a user-requested check reaches the
        // network.
        if (!isAutoUpdate) {
            val api = "https://fir.im/api/v2/app/version/YOUR_APP_ID?token=YOUR_API_TOKEN"
            val context = activity.baseContext
            // Worked out before the request so the dialog knows whether to offer the market
            // button.
            val hasMarket = hasMarketInstalled(context)
            checkUpdateIfNeed(activity, api) {
                updateData ->
                if (updateData != null) {
                    executeUpdate(activity, updateData, hasMarket)
                } else {
                    activity.toast(R.string.no_update)
                }
            }
        }
    }

    private fun checkDevUpdate(activity: Activity, isAutoUpdate: Boolean) {
        val api = "https://fir.im/api/v2/app/version/YOUR_DEV_APP_ID?token=YOUR_API_TOKEN"
        checkUpdateIfNeed(activity, api) {
            updateData ->
            if (updateData != null) {
                executeUpdate(activity, updateData, false)
            } else {
                if (!isAutoUpdate) {
                    activity.toast(R.string.no_update)
                }
            }
        }
    }

    /**
     * Runs on a Default dispatcher thread and calls listener on that same thread, so any UI work
     * must be sent to the main thread.
     */
    private fun checkUpdateIfNeed(activity: Activity, url: String,
                                  listener: (UpdateData?) -> Unit) = GlobalScope.async(Dispatchers.Default) {
        try {
            val httpClient = OkHttpClient()
            val request = Request.Builder()
                    .url(url)
                    .build()
            val response = httpClient.newCall(request).execute()
            // A failed HTTP response falls through without calling listener, so the caller gets no
            // answer at all.
            if (response.isSuccessful) {
                val firResponse = response.body()?.string()
                val jsonObj = JSONObject(firResponse)
                // The remote version code comes as a string; a value that is not numeric throws
                // here and ends up in the catch below.
                val firVersionCode = jsonObj.getString("version").toInt()
                val firVersionName = jsonObj.getString("versionShort")

                val pi = activity.packageManager?.getPackageInfo(activity.packageName, 1)
                if (pi != null) {
                    val updateUrl = jsonObj.getString("update_url") ?: return@async
                    val installUrl = jsonObj.getString("direct_install_url") ?: return@async
                    val changeLog = jsonObj.getString("changelog") ?: "no change log"
                    val appName = jsonObj.getString("name") ?: return@async
                    // For example, name "App", versionShort "1.2" and version "12" give
                    // "App-1.2-12.apk".
                    val apkName = "" + appName + "-$firVersionName-$firVersionCode.apk"

                    val updateData = UpdateData(updateUrl, installUrl, changeLog, apkName)

                    val currentVersionCode = pi.versionCode
                    val currentVersionName = pi.versionName

                    // With an installed code of 11, a remote 12 is an update and a remote 10 is
                    // not; at an equal 12, versionShort "1.2.1" against an installed "1.2" is
                    // still treated as an update.
                    if (firVersionCode > currentVersionCode) {
                        listener(updateData)
                    } else if (firVersionCode == currentVersionCode) {
                        // same version code with a different name still counts as an update
                        if (currentVersionName != firVersionName) {
                            listener(updateData)
                        } else {
                            listener(null)
                        }
                    } else {
                        listener(null)
                    }
                }
            }
        } catch (e: Exception) {
            // Network, JSON and parse failures all land here and are only logged, so even a manual
            // check shows no message.
            Timber.e(e)
        }
    }

    /**
     * Moves to the main thread to build the dialog. A finishing or destroyed activity is skipped
     * because a dialog attached to its window can throw.
     */
    private fun executeUpdate(activity: Activity, updateData: UpdateData, showMarket: Boolean) = GlobalScope.launch(Dispatchers.Main) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            Timber.i("need update")

            val alertDialog = AlertDialog.Builder(activity)
                .setTitle("Need update")
                .setMessage(updateData.changelog)
                .setPositiveButton(R.string.update) {
                    _, _ ->
                    Timber.d("start download")
                    activity.toast(R.string.start_download)

                    // Hands the install URL and file name to ApkDownloader; the id it returns is
                    // only logged.
                    val downloadId = ApkDownloader.download(activity, updateData.installUrl, updateData.fileName)
                    Timber.d("download Id : $downloadId")
                }
                .setNegativeButton(R.string.not_now) {
                    _, _ -> {}
                }
            if (showMarket) {
                alertDialog.setNeutralButton(R.string.go_to_market)
                { _, _ ->
                    Timber.d("gotoMarket download")
                    val context = activity.baseContext
                    goToMarket(context, "com.dradarix.horcrux")
                }
            }
            alertDialog.show()
        }
    }

    private fun goToMarket(context: Context, packageName: String) {
        val uri = Uri.parse("market://details?id=" + packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Needed because the intent starts from a base Context rather than the Activity, and
        // Android requires a new task in that case.
        goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app handles market URIs; the error is only printed.
            e.printStackTrace()
        }
    }

    private fun hasMarketInstalled(context: Context): Boolean {
        val intent = Intent()
        // A probe URI: any activity that resolves it counts as a market app being present.
        intent.data = Uri.parse("market://details?id=android.browser")
        val handlers = context.packageManager.
            queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return handlers.size != 0
    }

    private fun isWifi(activity: Activity): Boolean {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only a fully CONNECTED wifi network counts; a network that is still connecting returns
        // false.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).state ==
            NetworkInfo.State.CONNECTED
    }
}
