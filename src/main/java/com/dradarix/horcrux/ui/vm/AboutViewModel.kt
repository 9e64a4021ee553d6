package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityAboutBinding
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.MultiClickListener
import com.dradarix.horcrux.utility.UpdateHelper

import timber.log.Timber

class AboutViewModel(activity: Activity, binding: ActivityAboutBinding) : BearyViewModel<ActivityAboutBinding>(activity, binding) {

    private val context: Context
    var currentVersionInfo: String?
        private set

    var versionCode: Int = 0
        private set

    val serverVersionCode: Int = 0

    init {
        context = Config.getApplicationContext()
        currentVersionInfo = context.getString(R.string.copyright)
        try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            versionCode = pi.versionCode
            // Fills the build_info template with three arguments: the localized version label, the
            // version name and the numeric version code.
            val buildInfo = context.getString(R.string.build_info,
                    context.getString(R.string.version), pi.versionName,
                    pi.versionCode)
            currentVersionInfo = buildInfo
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun getUpdateCheckOnClickListener() = View.OnClickListener {
        UpdateHelper.checkUpdate(activity, false)
    }

    fun getTosOnClickListener() = View.OnClickListener {
        ActivityUtil.openLinkWithWebView(activity, tosUrl)
    }

    fun getEmailOnClickListener() = View.OnClickListener {
        val email = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits matches to apps that handle email messages.
        email.type = "message/rfc822"
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf("info@contact.example"))
        try {
            // The chooser lets the user pick an app. If no app matches, startActivity throws
            // ActivityNotFoundException, which is logged and reported in a toast.
            activity.startActivity(Intent.createChooser(email, context.getString(R.string.send_email)))
        } catch (ex: ActivityNotFoundException) {
            Timber.e(ex)
            Toast.makeText(context, R.string.email_app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    fun getWechatOnClickListener() = View.OnClickListener {
        // Replaces the current clipboard content with a fixed account name as plain text, then
        // confirms with a toast.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("wechat", "example_account")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.copy_wechat, Toast.LENGTH_SHORT).show()
    }

    fun getWeiboOnClickListener() = View.OnClickListener {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Assigning primaryClip is Kotlin's property form of setPrimaryClip, so this does the same
        // as the listener above.
        clipboard.primaryClip = ClipData.newPlainText("weibo", "ExampleAccount")

        Toast.makeText(context, R.string.copy_weibo, Toast.LENGTH_SHORT).show()
    }

    fun getNavigationOnClickListener() = View.OnClickListener {
        activity.onBackPressed()
    }

    // Five taps on the logo open the debug panel.
    fun getLogoClickListener(): View.OnClickListener = MultiClickListener(5) {
        ActivityUtil.startDebugPanelActivity(activity)
    }

    companion object {
        private var tosUrl = "https://service.example/tos"
    }
}
