package com.dradarix.horcrux.ui.mine.about

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import timber.log.Timber
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.AboutBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUpdater
import com.dradarix.horcrux.utility.ClickListener

class AboutViewModel(activity: Activity, binding: AboutBinding):
        ActivityItemHolder<AboutBinding>(activity, binding) {

    var versionCode = 0
        private set

    var statusCode = 0
        private set

    var copyright: String
        private set

    init {
        copyright = activity.getString(R.string.copyright)
        versionCode = 0
        try {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            versionCode = packageInfo.versionCode

            var extraInfo = if ("Ali".toUpperCase() == "DEV") "Dev " else ""
            extraInfo += activity.getString(
                    R.string.build_info, activity.getString(R.string.version), packageInfo.versionName,
                    packageInfo.versionCode)
            copyright = extraInfo
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Each custom getter like this one builds a new listener object on every read.
     */
    val versionClickListener: View.OnClickListener
        get() = View.OnClickListener {
            AppUpdater.checkUpdate(activity, false)
        }

    val termsClickListener: View.OnClickListener
        get() = View.OnClickListener {
            IntentLauncher.openWebView(activity, fetchTermsUrl)
        }

    /**
     * Unlike the getters, this is a single listener created at construction; it opens the feedback
     * screen.
     */
    val feedbackClickListener: View.OnClickListener = LicenseClickListener(activity)

    val emailClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // The chooser lists apps that handle the message type. If none can start, the error is
            // logged and a toast is shown instead of crashing.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "message/rfc822"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("info@company.example"))
            try {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_email)))
            } catch (e: ActivityNotFoundException) {
                Timber.d(e)
                Toast.makeText(activity, R.string.email_app_not_found, Toast.LENGTH_SHORT).show()
            }
        }

    val wechatClickListener: View.OnClickListener
        get() = View.OnClickListener {
            val clipboard = activity
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("wechat", "company_official")
            clipboard.primaryClip = clip
            Toast.makeText(activity, R.string.copy_wechat, Toast.LENGTH_SHORT).show()
        }

    val backClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    val websiteClickListener: View.OnClickListener
        get() = ClickListener(5) {
            IntentLauncher.openDebugPanel(activity)
        }

    private class LicenseClickListener constructor(private val activity: Activity) : View.OnClickListener {

        override fun onClick(v: View) {
            IntentLauncher.openFeedback(activity)
        }
    }

    companion object {
        private val termsUrl = "https://service.example/tos"

        /**
         * Returns termsUrl; termsClickListener reads it to open the terms page in a web view.
         */
        private val fetchTermsUrl: String
            get() = termsUrl
    }
}
