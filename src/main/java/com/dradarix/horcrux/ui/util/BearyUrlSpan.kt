/*
 * A link span whose click picks one of three routes based on the resolved url. An internal
 * vchannel link opens that channel, joining it first when it is a Channel the user has not joined.
 * A url matching the phone pattern shows a bottom sheet to call, save or copy the number. Anything
 * else goes to IntentLauncher.openUrl. The url passes through AppUtils.resolveUrl before URLSpan
 * stores it, so every check works on the resolved form, and all links draw in the shared linkColor
 * as fake bold.
 */
package com.dradarix.horcrux.ui.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import dradarix.com.korealm_lib.isValidRealmModel
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.requestPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern
import timber.log.Timber

/**
 * beary url span
 *
 * Opens vchannel links, offers call/copy/save actions for phone numbers
 * and opens any other url.
 */

@SuppressLint("ParcelCreator")
class BearyUrlSpan(url: String) : URLSpan(AppUtils.resolveUrl(url)) {

    companion object {

        /**
         * The value is shared by every span, so changing it recolours any link drawn afterwards.
         */
        var linkColor = 0xDE5788D9.toInt()

        /**
         * The pattern matches a scheme-specific part such as vchannel/=abc and captures =abc with
         * the equals sign included.
         */
        private val vChannelPattern = Pattern.compile("^vchannel/(=\\w+)$",
                Pattern.CASE_INSENSITIVE)

        /**
         * The pattern has four alternatives: 11-digit mobile numbers with listed prefixes,
         * area-code numbers with a hyphen, 11-digit numbers starting with 0, and 7 or 8 digit
         * local numbers not starting with 0. For example, 0571-1234567 matches the second
         * alternative.
         */
        private val phonePattern = Pattern.compile("^((17[0-1])|(13[0-9])|(15[^4,\\D])|" +
                "(18[0-9]))\\d{8}$|" +
                "^(0\\d{2,3}-\\d{7,8})$|" +
                "^(0\\d{3}\\d{7})$|" +
                "^([1-9]\\d{6,7})$")
    }

    private fun extractVChannelId(): String? {
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        // Only the internal scheme is considered, so an https url with the same path never opens a
        // channel.
        if (scheme == null || scheme != "internal") {
            return null
        }
        val matcher = vChannelPattern.matcher(uri.schemeSpecificPart)
        if (matcher.find()) {
            return matcher.group(1)
        }
        return null
    }

    private fun getPhoneNumber(): String? {
        val matcher = phonePattern.matcher(url)
        if (matcher.find()) {
            // The whole url is returned rather than a group, because every alternative is anchored
            // to the full string.
            return url
        }
        return null
    }

    private fun openWebLink(string: String, context: Context) {
        IntentLauncher.openMessages(context, string)
    }

    /**
     * The realm opened here is closed on both the invalid and normal paths. The join request is
     * asynchronous, so the channel opens only when the response code is 0, and any failure goes to
     * the error handler.
     */
    private fun openVChannel(channelId: String, context: Context) {
        val teamContext = TeamContext.current() ?: return
        val realm = teamContext.realmInstance() ?: return

        val vChannel = VChannelHelper.fetch(realm, channelId)
        if (!isValidRealmModel(vChannel)) {
            realm.close()
            Toast.makeText(context, com.dradarix.horcrux.R.string.no_corresponding_app, Toast.LENGTH_SHORT).show()
            return
        }

        // Non-Channel vchannels and channels the user has already joined open directly.
        if (vChannel is Channel && !vChannel.isMemberOf) {
            val client = SnitchClient.current()
            client.joinChannel(channelId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ joinChannelResponse ->
                        if (joinChannelResponse.code == 0) {
                            openWebLink(channelId, context)
                        }
                    }, { SimpleRetrofitErrorHandler.simpleHandler(it) })
        } else {
            openWebLink(channelId, context)
        }
        realm.close()
    }

    /**
     * The checks run in order: vchannel first, then phone, then the generic url; a toast appears
     * only when no app can handle the generic url.
     */
    override fun onClick(widget: View) {
        val context = widget.context
        val vChannelId = extractVChannelId()
        if (vChannelId != null) {
            openVChannel(vChannelId, context)
            return
        }

        val phoneNumber = getPhoneNumber()
        if (phoneNumber != null) {
            showPhoneActionSheet(widget.context, phoneNumber)
            return
        }

        if (!IntentLauncher.openUrl(context, url)) {
            Toast.makeText(context, com.dradarix.horcrux.R.string.no_corresponding_app, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPhoneActionSheet(context: Context, phoneNumber: String) {
        val sheet = com.cocosw.bottomsheet.BottomSheet.Builder(context, R.style.BottomSheet_Dialog)
                .sheet(R.menu.message_phone_menu)
                .title(phoneNumber)
                .listener(MenuItem.OnMenuItemClickListener { item ->
                    val id = item.itemId
                    when (id) {
                        R.id.action_call -> if (context is Activity) {
                            callingPhone(context, phoneNumber)
                        } else {
                            Timber.e("context is not activity: %s", context.toString())
                        }
                        R.id.action_save -> IntentLauncher.insertContact(context, phoneNumber)
                        R.id.action_copy -> if (IntentLauncher.copyToClipboard(context, phoneNumber)) {
                            Toast.makeText(context, com.dradarix.horcrux.R.string.message_copied, Toast.LENGTH_SHORT).show()
                        }
                    }
                    false
                })
                .build()
        sheet.showDialogSafely()
    }

    /**
     * The dial is attempted only after CALL_PHONE is granted, and a failed dial shows a
     * call_failed toast.
     */
    private fun callingPhone(activity: Activity, phoneNumber: String) {
        activity.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), {
            if (!IntentLauncher.dial(activity, phoneNumber)) {
                Toast.makeText(activity, com.dradarix.horcrux.R.string.call_failed, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Super is not called, so the default link look is replaced entirely, including the underline
     * URLSpan would otherwise draw.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor
        ds.isFakeBoldText = true
    }

}
