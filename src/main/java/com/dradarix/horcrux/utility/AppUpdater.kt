/*
 * Checks a remote release feed for a newer build and offers an update dialog. checkUpdate picks a
 * path from the application ID: two build IDs go through fetchFirUpdate, and the main ID goes
 * through checkFirVersion, which acts only on manual requests. Both paths call fetchLatestVersion,
 * which runs off the main thread and compares the feed's version with the installed package. It
 * passes UpdateData or null to a callback, and a non-null result reaches showUpdateDialog, which
 * switches to the main thread. The shared dialogShown flag means automatic checks in
 * fetchFirUpdate fetch at most once per process.
 */
package com.dradarix.horcrux.utility

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.support.v7.app.AlertDialog
import timber.log.Timber
import com.dradarix.horcrux.BuildConfig
import com.dradarix.horcrux.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object AppUpdater {
    /**
     * Set by every fetch that fetchFirUpdate starts, whether manual or automatic, and never
     * cleared here, so later automatic checks return early.
     */
    private var dialogShown = false

    /**
     * installUrl is what gets downloaded, changelog becomes the dialog message, and fileName names
     * the saved APK.
     */
    private data class UpdateData(
        val updateUrl: String,
        val installUrl: String,
        val changelog: String,
        val fileName: String
    )

    fun checkUpdate(activity: Activity, auto: Boolean) {
        /**
         * The ID is trimmed and lowercased before matching; an ID matching none of the branches
         * does nothing.
         */
        when (BuildConfig.APPLICATION_ID.trim().toLowerCase()) {
            "com.dradarix.horcrux.dev" -> fetchFirUpdate(true, auto, activity)
            "com.dradarix.horcrux" -> checkFirVersion(auto, activity)
            "com.dradarix.horcrux.bcat" -> fetchFirUpdate(false, auto, activity)
        }
    }

    private fun fetchFirUpdate(isDev: Boolean, isAuto: Boolean, activity: Activity) {
        val connected = isNetworkConnected(activity)
        // Automatic checks stop if a check already ran or there is no connection. Manual checks go
        // ahead even offline, where the request fails into the catch block.
        if (isAuto && (dialogShown || !connected)) return
        dialogShown = true

        val prodURL = "https://api.fir.im/apps/latest/YOUR_FIR_PROD_APP_ID?token=YOUR_FIR_API_TOKEN"
        val url = if (isDev) {
            "https://api.fir.im/apps/latest/YOUR_FIR_DEV_APP_ID?token=YOUR_FIR_API_TOKEN"
        } else {
            prodURL
        }
        fetchLatestVersion(activity, url, { updateData: UpdateData? ->
            if (updateData != null) {
                showUpdateDialog(activity, updateData, false)
            } else {
                // Only a manual check tells the user that nothing newer exists; automatic checks
                // stay silent.
                if (!isAuto) {
                    activity.showToastResource(R.string.no_update)
                }
            }
        })
    }

    private fun checkFirVersion(isAuto: Boolean, activity: Activity) {
        // This build never checks automatically; the market button is offered only if some app
        // handles market links.
        if (isAuto) return
        val marketInstalled = isMarketInstalled(activity.applicationContext)
        val url =
            "https://api.fir.im/apps/latest/YOUR_FIR_APP_ID?token=YOUR_FIR_API_TOKEN"
        fetchLatestVersion(activity, url, { updateData: UpdateData? ->
            if (updateData != null) {
                showUpdateDialog(activity, updateData, marketInstalled)
            } else {
                if (!isAuto) {
                    activity.showToastResource(R.string.no_update)
                }
            }
        })
    }

    /**
     * The listener runs on a Default-dispatcher thread. An unsuccessful response, an empty body or
     * any thrown exception means the listener is never called, so even a manual check shows no
     * toast.
     */
    private fun fetchLatestVersion(
        activity: Activity,
        url: String, listener: (UpdateData?) -> Unit
    ) = GlobalScope.async<Unit>(Dispatchers.Default) {
        delay(0)

        try {
            val response =
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
            if (response.isSuccessful) {
                val string = response.body()?.string()
                val json = string?.let { JSONObject(it) }
                json?.let {
                    // A non-numeric "version" makes parseInt throw, which lands in the catch
                    // block.
                    val latestVersionCode = java.lang.Integer.parseInt(it.getString("version"))
                    val versionShort = it.getString("versionShort")

                    val pm = activity.packageManager
                    pm?.let {
                        val pInfo = it.getPackageInfo(activity.packageName, PackageManager.GET_ACTIVITIES)
                        pInfo?.let {
                            val firURL = json.getString("update_url")
                            firURL?.let {
                                val installURL = json.getString("installUrl")
                                installURL?.let {
                                    val changelog = json.getString("changelog") ?: "no change log"
                                    val name = json.getString("name")
                                    name?.let {
                                        // For example, name "App", versionShort "1.2" and version
                                        // 12 give "App-1.2-12.apk".
                                        val apkName = name +
                                                "-" +
                                                versionShort +
                                                "-" +
                                                latestVersionCode +
                                                ".apk"
                                        val versionCode = pInfo.versionCode
                                        val versionName = pInfo.versionName
                                        val data = UpdateData(firURL, installURL, changelog, apkName)

                                        // A higher feed code always offers the update. Equal codes
                                        // offer it only when the version names differ, such as
                                        // installed "1.2" against feed "1.2.1". Otherwise the
                                        // result is null; with installed 12 and feed 11, for
                                        // instance, the listener gets null.
                                        if (latestVersionCode > versionCode) {
                                            listener(data)
                                        } else {
                                            if (latestVersionCode == versionCode
                                                && versionName != versionShort
                                            ) {
                                                listener(data)
                                            } else {
                                                listener(null)
                                            }
                                        }
                                        // Leaves the coroutine once the listener has been called,
                                        // so each successful parse reports exactly once.
                                        return@async
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ignore: Exception) {
            Timber.w("can't update app!")
        }
    }

    /**
     * Must run on Main because dialogs can only be built and shown on the UI thread. The download
     * starts only after the storage permission is granted; a denial does nothing.
     */
    private fun showUpdateDialog(
        activity: Activity,
        updateData: UpdateData,
        forMarket: Boolean
    ) = GlobalScope.launch(Dispatchers.Main) {
        delay(0)
        val builder = AlertDialog
            .Builder(activity, R.style.GreenDialog)
            .setTitle("Need update")
            .setMessage(updateData.changelog)
            .setPositiveButton(R.string.update, { _, _ ->
                activity.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    {
                        activity.showToastResource(R.string.start_download)
                        ApkDownloader.download(activity, updateData.installUrl, updateData.fileName)
                    },
                    {})
            })
            .setNegativeButton(R.string.not_now, NegativeClickListener())

        // The neutral button exists only when forMarket is true, so the dev and other builds never
        // show it.
        if (forMarket) {
            builder.setNeutralButton(R.string.go_to_market, { _, _ ->
                openMarket(activity.applicationContext)
            })
        }

        val dialog = builder.create()

        dialog.showDialogSafely()
    }

    private fun openMarket(context: Context) {
        val uri = Uri.parse("market://details?id=${BuildConfig.APPLICATION_ID}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK is needed because the activity is started from the application context, not an
        // Activity.
        goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // If no app can open the link, the stack trace is printed and nothing else happens.
            e.printStackTrace()
        }
    }

    private fun isMarketInstalled(context: Context): Boolean {
        val intent = Intent()
        // Any market-scheme URI works as the probe; a non-empty match list counts as an installed
        // market app.
        intent.data = Uri.parse("market://details?id=android.browser")
        val resolveInfos = context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return !resolveInfos.isEmpty()
    }

    /**
     * Empty on purpose; pressing the button only dismisses the dialog.
     */
    private class NegativeClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
        }
    }

    /**
     * Returns true only when the active network reports CONNECTED. A missing service or no active
     * network gives false.
     */
    private fun isNetworkConnected(activity: Activity): Boolean {
        var connected = false
        val connectivityService = (activity
            .getSystemService(Context.CONNECTIVITY_SERVICE)) as? ConnectivityManager ?: return false
        val networkInfo = connectivityService.activeNetworkInfo ?: return false
        if (networkInfo.state == NetworkInfo.State.CONNECTED) {
            connected = true
        }
        return connected
    }
}
