/*
 * Runs the text-size setting screen: moving the seek bar stores the new message text size in the
 * user settings and tells data binding to refresh the size and preview properties. The getters
 * read the stored size on every call, so bound views always show the persisted value. The preview
 * is drawn 3 points smaller. On creation the seek bar is set to the stored size and then reports
 * every later change back through setFontSize.
 */
package com.dradarix.horcrux.ui.mine.setting

import com.dradarix.horcrux.BR
import android.app.Activity
import android.view.View
import com.dradarix.horcrux.databinding.TextSizeSettingBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.view.TextSizeSeekBar
import com.dradarix.horcrux.utility.UserStorage

class FontSizeViewModel(
        activity: Activity,
        binding: TextSizeSettingBinding
) : ActivityItemHolder<TextSizeSettingBinding>(activity, binding) {

    private var currentFontSize = UserStorage.getSettings().getMessageTextSize()
    private var currentPreviewFontSize = getFontSize() - 3
    private val closeClickListener = View.OnClickListener { activity.finish() }

    fun getFontSize(): Float {
        return UserStorage.getSettings().getMessageTextSize()
    }

    fun getPreviewFontSize(): Float {
        // Preview is the stored size minus 3, so a stored 16 gives 13.
        return UserStorage.getSettings().getMessageTextSize() - 3
    }

    /**
     * Saves first and notifies after, because the bound getters read back from storage rather than
     * from the field.
     */
    fun setFontSize(size: Float) {
        currentFontSize = size
        UserStorage.getSettings().setMessageTextSize(size)
        // data binding ids of the font size and preview font size
        notifyPropertyChanged(BR.fontSize)
        notifyPropertyChanged(BR.previewFontSize)
    }
    fun getCloseClickListener(): View.OnClickListener {
        return closeClickListener
    }

    fun getSmileEmoji(): String {
        return ":smile:"
    }

    fun getThumbsUpEmoji(): String {
        return ":+1:"
    }

    init {
        // post waits until the seek bar has been laid out before selecting. The size is cut to an
        // Int, so 15.5 becomes 15.
        binding.seekBar.post {
            binding.seekBar.selectTextSize(getFontSize().toInt())
        }
        // Each change arrives as a whole number and is stored as a Float.
        binding.seekBar.setOnTextSizeChangeListener(object : TextSizeSeekBar.OnTextSizeChangeListener {
            override fun onTextSizeChange(size: Int) {
                setFontSize(size.toFloat())
            }
        })
    }
}
