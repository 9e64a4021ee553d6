/*
 * Shows an avatar for a channel or a message sender. bindChannel loads the channel's avatar URL
 * through DelegatingImageLoader when it has one, and otherwise draws a LetterIconFactory icon;
 * bindSender always goes through the loader.
 */
package com.dradarix.horcrux.base.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo
import com.dradarix.horcrux.core.data.personal.model.HasAvatar

/**
 * Avatar of a channel or sender in the base screens: the picture when there is one, else the
 * first letter of the name on a colour taken from the channel's id.
 */
class HorcruxAvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatImageView(context, attrs) {

    @JvmOverloads
    fun bindChannel(channel: ChannelInfo, showStatusIcon: Boolean = false) {
        val avatarUrl = (channel as? HasAvatar)?.avatarUrl
        if (!avatarUrl.isNullOrEmpty()) {
            DelegatingImageLoader.loadAvatar(this, avatarUrl)
        } else {
            // A null or empty name gives "#". Otherwise the first character is used, upper-cased.
            val letter = channel.name?.firstOrNull()?.toUpperCase()?.toString() ?: "#"
            // The same id always gets the same colour. An id whose hashCode is -7 gives abs 7, and
            // 7 % 5 = 2, which selects the third colour.
            setImageDrawable(LetterIconFactory.get().createIcon(letter, COLORS[Math.abs(channel.id.hashCode()) % COLORS.size]))
        }
    }

    fun bindSender(sender: HasAvatar) {
        // A sender without a URL is still handed to the loader, with an empty string in place of
        // null; no letter icon is drawn here.
        DelegatingImageLoader.loadAvatar(this, sender.avatarUrl ?: "")
    }

    companion object {
        private val COLORS = intArrayOf(0xFF2EBD59.toInt(), 0xFF1E88E5.toInt(), 0xFFFB8C00.toInt(), 0xFF8E24AA.toInt(), 0xFFE53935.toInt())
    }
}
