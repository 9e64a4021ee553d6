/*
 * Binds channel avatars and image URLs into views, choosing avatar or plain loading; a null
 * channel or URL returns early and leaves the view's current content unchanged.
 */
package com.dradarix.horcrux.base.util

import android.widget.ImageView
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.base.view.HorcruxAvatarImageView
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo

object ViewBinder {
    /**
     * JvmStatic exposes these as static methods to Java callers.
     */
    @JvmStatic
    fun setAvatar(avatarImageView: HorcruxAvatarImageView, channelInfo: ChannelInfo?) {
        if (channelInfo == null) return
        avatarImageView.bindChannel(channelInfo, false)
    }

    @JvmStatic
    fun setImage(imageView: ImageView, url: String?, avatar: Boolean) {
        if (url == null) return
        if (avatar) {
            DelegatingImageLoader.loadAvatar(imageView, url)
        } else {
            DelegatingImageLoader.loadImage(imageView, url)
        }
    }
}
