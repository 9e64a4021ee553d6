/*
 * A clickable link span that routes a tap on its URL to one of three handlers and draws its text
 * bold in a fixed colour. onClick tries the checks in order. First, an "internal" URL naming a
 * vchannel yields a channel id, which is looked up in the user's Realm before openChannelPage is
 * reached. Next, a URL shaped like a phone number goes to openUrlPage. Anything else falls through
 * to UrlHandler.openUrl. A channel URL never reaches the later checks.
 */
package com.dradarix.horcrux.base.span

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.dradarix.horcrux.base.UrlHandler
import com.dradarix.horcrux.core.UserContext
import com.dradarix.horcrux.core.data.isValid
import com.dradarix.horcrux.core.data.personal.model.Channel
import com.dradarix.horcrux.core.data.query.ChannelLookup
import io.realm.RealmModel
import java.util.regex.Pattern

@SuppressLint("ParcelCreator")
class BearyUrlSpan(
        url: String
)
: URLSpan(url) {
    companion object {
        /**
         * Shared by every instance and applied in updateDrawState; toInt() narrows the Long
         * literal, so the high byte lands in the sign bit.
         */
        val color = 0xde5788d9.toInt()

        /**
         * The whole scheme-specific part must match, and group 1 keeps the leading '=':
         * 'internal:vchannel/=abc' gives scheme 'internal', part 'vchannel/=abc' and id '=abc'.
         */
        private val channelPattern = Pattern.compile("^vchannel/(=\\w+)$", Pattern.CASE_INSENSITIVE)

        /**
         * Each of the four alternatives is anchored at both ends, so the entire url must fit one
         * shape; '010-1234567' matches the second, with '0', two more digits, a dash and seven
         * digits.
         */
        private val phonePattern = Pattern.compile(
                "^((17[0-1])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$" +
                        "|" +
                        "^(0\\d{2,3}-\\d{7,8})$" +
                        "|" +
                        "^(0\\d{3}\\d{7})$" +
                        "|" +
                        "^([1-9]\\d{6,7})$")
    }

    private fun parseChannelId(): String? {
        val uri = Uri.parse(url)
        // Any other scheme, including none at all (null), means the URL is not a channel link.
        when (uri.scheme) {
            "internal" -> {}
            else -> return null
        }
        val matcher = channelPattern.matcher(uri.schemeSpecificPart)
        if (matcher.find()) {
            return matcher.group(1)
        } else {
            return null
        }
    }

    // Returns the url itself when it looks like a phone number
    private fun getChannelUrl(): String? {
        val matcher = phonePattern.matcher(url)
        if (matcher.find()) {
            return url
        } else {
            return null
        }
    }

    private fun openChannel(channelId: String, context: Context) {
        // Without a user context or realm, the tap is dropped silently.
        val realm = UserContext.getInstance()?.openRealm() ?: return
        val channel = ChannelLookup.findChannelModel(realm, channelId)
        // The cast lets the isValid extension accept a null lookup result; every early exit closes
        // the realm first.
        if (!(channel as RealmModel?).isValid()) {
            realm.close()
            return
        }
        // Only a Channel the user has not joined is rejected; other model types returned by the
        // lookup go through.
        if (channel is Channel && ! channel.isMember) {
            realm.close()
            return
        }
        openChannelPage(channelId, context)
        realm.close()
    }

    private fun openChannelPage(channelId: String, context: Context) {
    }

    private fun openUrlPage(context: Context, url: String) {
    }

    override fun onClick(widget: View) {
        val context = widget.context

        val channelId = parseChannelId()
        if (channelId != null) {
            openChannel(channelId, context)
            return
        }

        val channelUrl = getChannelUrl()
        if (channelUrl != null) {
            openUrlPage(widget.context, channelUrl)
            return
        }

        // This is reached only when neither the channel check nor the phone check matched.
        UrlHandler.openUrl(context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isFakeBoldText = true
    }
}
