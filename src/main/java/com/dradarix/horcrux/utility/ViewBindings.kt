/*
 * Static data-binding adapters that push values into views: layout sizes, text, images, avatars
 * and focus. The formatted-text adapters share one pipeline. They optionally replace cheat-sheet
 * emoji codes, parse with markdownParser for a vchannel, build emoji spans, and highlight markers.
 * Last, EmojiCompat processes the result, but only once its load has succeeded. A null model
 * usually returns early and leaves the view's old content in place. The exception is a null file
 * name, which shows the deleted-file string.
 */
package com.dradarix.horcrux.utility

import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.text.emoji.EmojiCompat
import android.support.v7.widget.AppCompatAutoCompleteTextView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.Sender
import com.dradarix.horcrux.filter.EmojiSpanLoader
import com.dradarix.horcrux.filter.SpanHighlighter
import com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView
import com.dradarix.horcrux.ui.util.TeamAvatars
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.dradarix.horcrux.utility.EmojiMap as EmojiDelegate

/**
 * Customized view bindings.
 *
 */
object ViewBindings {

    @JvmStatic
    fun setLayoutWidth(view: View, width: Int) {
        // The view must already have layout params, or this throws. Assigning them back through
        // setLayoutParams triggers a new layout.
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.setLayoutParams(layoutParams)
    }

    @JvmStatic
    fun setTextSizeSp(textView: TextView, sp: Float) {

        // Sizes are in sp, so they scale with the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
    }

    @JvmStatic
    fun setImageDrawable(view: ImageView, src: Drawable) {

        view.setImageDrawable(src)
    }

    @JvmStatic
    fun setImageResource(view: ImageView, drawable: Int) {
        view.setImageResource(drawable)
    }

    @JvmStatic
    fun setAdapter(textView: AppCompatAutoCompleteTextView, adapter: ArrayAdapter<*>) {
        textView.setAdapter(adapter)
    }

    @JvmStatic
    fun setSpannableText(textView: TextView, text: SpannableStringBuilder) {
        // buildEmojiText may return null, which is set as the text as is. EmojiCompat runs only
        // when its load has succeeded; otherwise the spans are shown as built.
        val result = EmojiSpanLoader.buildEmojiText(textView, text, false)
        if (result != null && EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            textView.text = EmojiCompat.get().process(result)
        } else {
            textView.text = result
        }
    }

    @JvmStatic
    fun setFormattedText(textView: TextView, text: String?, vchannelId: String?) {
        applyFormattedText(textView, text, vchannelId, true)
    }

    @JvmStatic
    fun setEmojiText(textView: TextView, text: String?) {
        // A null text returns early, so a recycled view keeps whatever text it showed before.
        val message = text ?: return

        val replacedMessage = EmojiDelegate.replaceCheatSheetEmojis(message)

        // Only when the replacement changed the string is it set here, skipping EmojiSpanLoader.
        // An unchanged string goes through setTextWithEmojis instead.
        if (!TextUtils.equals(replacedMessage, message)) {
            textView.text = if (EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                EmojiCompat.get().process(replacedMessage)
            } else {
                replacedMessage
            }
        } else {
            EmojiSpanLoader.setTextWithEmojis(textView, message, false)
        }
    }

    @JvmStatic
    fun setMessageText(textView: TextView, msg: Msg?) {
        // A null msg passes two nulls, so applyFormattedText returns and the view keeps its old
        // text.
        applyFormattedText(textView, msg?.intermediateText, msg?.vchannelId, true)
    }

    /**
     * Sets formatted text for a [TextView].
     *
     * @param text The message to set.
     * @param vchannelId The vchannel id used to build the formatted text.
     * @param processEmojis Flag indicating whether cheat-sheet emojis need to be replaced.
     */
    private fun applyFormattedText(textView: TextView, text: String?, vchannelId: String?, processEmojis: Boolean) {
        // An empty text or a missing vchannel id leaves the view as it is. For example, "" does
        // not clear it.
        if (text.isNullOrEmpty() || vchannelId == null) {
            return
        }

        // Replace cheat-sheet emojis if they present
        val message = if (processEmojis) {
            // The guard above has already returned on null, so the text is non-null here.
            EmojiDelegate.replaceCheatSheetEmojis(text!!)
        } else {
            text
        }

        val builder = markdownParser
        // The parser's result must be a Spannable, or this cast throws a ClassCastException.
        val formattedText = builder.parse(message, vchannelId) as Spannable
        val result = EmojiSpanLoader.buildEmojiText(textView, formattedText, false)
        // Highlight the markers
        SpanHighlighter.highlightMarkers(textView.context, result)
        if (result != null && EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            textView.text = EmojiCompat.get().process(result)
        } else {
            textView.text = result
        }
    }


    @BindingAdapter("android:fileName", "fileNameClickableSpan")
    @JvmStatic
    fun setFileNameText(textView: TextView, fileName: String?, fileNameClickableSpan: ClickableSpan) {
        if (fileName == null) {
            textView.setText(R.string.comment_file_delete)
        } else {
            // The text is the comment label, a space, and then the file name.
            val text = SpannableString(textView.context.getString(R.string.comment) + ' ' + fileName)

            // The span start comes from R.integer.comment_head and must equal the label length
            // plus one. For example, a 2-character label puts the name at index 3. A larger value
            // pushes the span end past the text and setSpan throws.
            val start = textView.context.resources.getInteger(R.integer.comment_head)

            text.setSpan(fileNameClickableSpan,
                    start,
                    start + fileName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.text = text
        }
    }

    @BindingAdapter("android:width", "android:height")
    @JvmStatic
    fun setLayoutSize(view: View, width: Int, height: Int) {
        // Like setLayoutWidth, this needs existing layout params and triggers a relayout.
        val layoutParams = view.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        view.setLayoutParams(layoutParams)
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageUri(imageView: ImageView, imageUri: Uri?) {
        // A null Uri keeps the previous image. Any other Uri is loaded through the avatar path as
        // a string.
        if (imageUri == null) return
        DelegatingImageLoader.loadAvatar(imageView, imageUri.toString())
    }

    @BindingAdapter("bearyImage")
    @JvmStatic
    fun bindImage(imageView: BearyImageView, bearyImage: BearyImage?) {
        // Null is passed through to the view, which decides how to show it.
        imageView.bindImage(bearyImage)
    }

    @BindingAdapter("bearyFile")
    @JvmStatic
    fun bindFile(imageView: BearyImageView, bearyFile: BearyFile?) {
        imageView.bindFile(bearyFile)
    }

    @BindingAdapter("focused")
    @JvmStatic
    fun setFocused(view: View, focused: Boolean) {
        if (focused) {
            // requestFocus has no effect on a view that cannot take focus.
            view.requestFocus()
        } else {
            view.clearFocus()
        }
    }

    @BindingAdapter("channel")
    @JvmStatic
    fun setChannelAvatar(avatarImageView: BearyAvatarImageView, channel: IVChannel?) {
        // Data binding picks this adapter when only "channel" is set, so no status icon is shown.
        if (channel == null) return

        avatarImageView.setChannel(channel, false)
    }

    @BindingAdapter("channel", "showStatusIcon")
    @JvmStatic
    fun setChannelAvatar(avatarImageView: BearyAvatarImageView, channel: IVChannel?, showStatusIcon: Boolean) {
        // Used when "showStatusIcon" is set together with "channel".
        if (channel == null) return

        avatarImageView.setChannel(channel, showStatusIcon)
    }

    @BindingAdapter("sender")
    @JvmStatic
    fun setSenderAvatar(avatarImageView: BearyAvatarImageView, sender: Sender?) {
        // A null sender leaves the previous avatar in place.
        if (sender == null) return
        avatarImageView.setSender(sender)
    }

    @BindingAdapter("team")
    @JvmStatic
    fun setTeamAvatar(imageView: ImageView, team: Team?) {
        // A null team leaves the previous image in place.
        if (team == null) return
        TeamAvatars.loadTeamAvatar(imageView, team)
    }
}
