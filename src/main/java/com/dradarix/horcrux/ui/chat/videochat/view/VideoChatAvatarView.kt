/*
 * Builds its three children in code, stacked vertically and centered: a 64 dp square avatar, the
 * name, and a spinner hidden at start. Each setter drives one child, so callers update image, name
 * and loading state independently.
 */
package com.dradarix.horcrux.ui.chat.videochat.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dradarix.horcrux.base.image.DelegatingImageLoader

/**
 * A call member shown without video: the avatar, the name under it, and a spinner while the
 * member has not joined yet.
 */
class VideoChatAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val avatar = ImageView(context)
    private val name = TextView(context)
    private val loading = ProgressBar(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // At density 3, 64 dp becomes 192 px.
        val size = (resources.displayMetrics.density * 64).toInt()
        addView(avatar, LayoutParams(size, size))
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        loading.visibility = View.GONE
    }

    fun setImage(url: String?) {
        if (url != null) {
            DelegatingImageLoader.loadAvatar(avatar, url)
        } else {
            // A null url clears the image, so a reused view does not keep the previous member's
            // avatar.
            avatar.setImageDrawable(null)
        }
    }

    fun setText(displayName: String?) {
        name.text = displayName
        // GONE takes the name out of the layout, so with a null name the spinner sits directly
        // under the avatar.
        name.visibility = if (displayName == null) View.GONE else View.VISIBLE
    }

    fun setLoading(isLoading: Boolean) {
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
