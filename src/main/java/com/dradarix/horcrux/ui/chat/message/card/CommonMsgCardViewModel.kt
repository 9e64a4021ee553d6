/*
 * Feeds the shared header of a message card through data binding: sender avatar, name, handle,
 * time, channel tag and style markers. The sender is fetched from Realm once, when the model is
 * built, and reused by every getter. The channel is looked up again on each call. CARD_STYLE
 * chooses which markers appear: PIN shows the pin views, STAR shows the star and the
 * mention-or-star view, and MENTION shows only the mention-or-star view.
 */
package com.dradarix.horcrux.ui.chat.message.card

import android.content.Context
import android.databinding.BaseObservable
import android.net.Uri
import android.view.View

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.Sender
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.nagini.utils.DateUtils
import com.dradarix.nagini.utils.UriUtils

import io.realm.Realm

class CommonMsgCardViewModel(
        private val context: Context,
        private val style: CARD_STYLE,
        private val msg: Msg,
        private val realm: Realm
) : BaseObservable() {

    enum class CARD_STYLE {
        PIN,

        MENTION,

        STAR,
    }

    /**
     * Always visible, whatever the style.
     */
    fun getVisibility(): Int = View.VISIBLE

    /**
     * Nullable; the name and handle getters fall back to an empty string when it is null.
     */
    private val sender: Sender? = msg.fetchSender(realm)

    fun getAvatarUri(): Uri {
        // The dimension is truncated to whole pixels and used as both width and height, so the
        // requested thumbnail is square.
        val diameter: Int = context.resources.getDimension(R.dimen.message_avatar_diameter).toInt()
        val thumbnailSuffix: String = AppUtils.buildThumbnailUrl(diameter, diameter)
        return UriUtils.parseUri(sender?.avatar + thumbnailSuffix)
    }

    fun getDisplayName(): String {
        // Members show priorName; any other sender shows fullName, and a missing sender gives an
        // empty string.
        return if (sender is Member) sender.priorName else sender?.fullName ?: ""
    }

    fun getHandle(): String {
        // For a Member with secondaryName "ann" this gives "@ann"; other senders use name
        // unchanged.
        return if (sender is Member) "@${sender.secondaryName}" else sender?.name ?: ""
    }

    fun getStarVisibility(): Int {
        return if (style == CARD_STYLE.STAR) View.VISIBLE else View.GONE
    }

    fun getPinVisibility(): Int {
        return if (style == CARD_STYLE.PIN) View.VISIBLE else View.GONE
    }

    fun getCreatedText(): CharSequence {
        return DateUtils.prettyDate(context, msg.createdTs)
    }

    fun getChannelTag(): String {
        val vchannel = VChannelHelper.fetch(realm, msg.vchannelId)
        // Adds a "#" before the display name; gives an empty string when no channel matches
        // vchannelId.
        return vchannel?.let { "#" + it.displayName } ?: ""
    }

    fun getMentionOrStarVisibility(): Int {
        // Visible for both MENTION and STAR, so only PIN cards hide it.
        return if (style == CARD_STYLE.MENTION || style == CARD_STYLE.STAR) View.VISIBLE else View.GONE
    }

    /**
     * Uses the same condition as getPinVisibility, so the two always agree.
     */
    fun getPinIconVisibility(): Int {
        return if (style == CARD_STYLE.PIN) View.VISIBLE else View.GONE
    }
}
