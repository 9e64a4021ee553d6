/*
 * Shows one video tile's overlays: the remote-audio mute flag, switched between VISIBLE and GONE,
 * and an avatar placeholder added over the video container while that user's video is closed.
 */
package com.dradarix.horcrux.video

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dradarix.horcrux.R

class VideoDataViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val mutedImage: ImageView = itemView.findViewById(R.id.remote_muted_flag)
    private val container: ViewGroup = itemView.findViewById(R.id.video_view_container)
    private val placeHolder = ImageView(itemView.context)

    fun showMuteFlag(muted: Boolean) {
        if (muted)
            mutedImage.visibility = View.VISIBLE
        else mutedImage.visibility = View.GONE

    }

    /**
     * showPlaceholder(true) needs a false in between calls, because addView rejects a child that
     * already has a parent; removeView of a child that is not present does nothing.
     */
    fun showPlaceholder(closed: Boolean) {
        if (closed) {
            placeHolder.setImageResource(R.drawable.icon_default_avatar)
            placeHolder.setBackgroundResource(R.color.black7)
            container.addView(placeHolder)
        } else container.removeView(placeHolder)
    }
}
