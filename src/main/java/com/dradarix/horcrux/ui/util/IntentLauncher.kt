package com.dradarix.horcrux.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.provider.ContactsContract
import android.provider.MediaStore
import com.dradarix.horcrux.ui.signin.ChangePasswordActivity
import com.dradarix.horcrux.ui.signin.RequestSubdomainActivity
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import com.dradarix.horcrux.ui.webview.WebViewActivity
import timber.log.Timber

/**
 * Starts the app's screens with the extras each one reads.
 */
object IntentLauncher {
    /** Extra keys the started screens read. */
    val vchannelIdKey = "vchannelId"
    val messageKey = "message_key"
    val messageKeys = "message_keys"
    val fileIdKey = "fileId"
    private val channelIdKey = "channel_id"

    fun getChannelIdKey(): String = channelIdKey

    /**
     * The team domain screen, as the only activity of a new task, offering the last domain used.
     */
    fun openSignin(context: Context) {
        SubdomainActivity.start(context, true, true)
    }

    fun openRequestSubdomain(context: Context): Boolean =
            startBareActivity(context, RequestSubdomainActivity::class.java)

    fun openChangePassword(context: Context): Boolean =
            startBareActivity(context, ChangePasswordActivity::class.java)

    fun openWebView(context: Context, url: String): Boolean {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        context.startActivity(intent)
        return true
    }

    /**
     * Calls at once (CALL_PHONE); false when no app takes the call or the permission is missing.
     */
    fun dial(context: Context, number: String): Boolean =
            startThirdPartyActivity(context, Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))

    fun sendEmail(context: Context, email: String): Boolean = openBrowser(context, "mailto:$email")

    fun openSkype(context: Context, userName: String): Boolean = openBrowser(context, "skype:$userName")

    /** Opens the contacts app's new-contact screen with the number filled in. */
    fun insertContact(context: Context, phoneNumber: String): Boolean {
        val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
        return startThirdPartyActivity(context, intent)
    }

    fun copyToClipboard(context: Context, text: String): Boolean =
            try {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip =
                        ClipData.newPlainText(null, text)
                true
            } catch (e: Exception) {
                Timber.e(e)
                false
            }

    /** Hands the url to whichever app the system picks; false when none can open it. */
    fun openBrowser(context: Context, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            false
        }
    }

    /** Picks one image from the gallery; the result comes back under request code 3021. */
    fun openImagePicker(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        intent.type = "image/*"
        activity.startActivityForResult(intent, 3021)
        return true
    }

    private fun startThirdPartyActivity(context: Context, intent: Intent): Boolean =
            try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                Timber.e(e)
                false
            }

    private fun startBareActivity(context: Context, cls: Class<*>): Boolean {
        context.startActivity(Intent(context, cls))
        return true
    }
}
