/*
 * Supplies a data-bound file card with text and visibility values taken from one BearyFile. The
 * name, comment count and size text are computed once at construction. The uploader name, channel
 * name and date are worked out again on every getter call, with the first two looked up in the
 * Realm that was passed in. The star marker depends on CARD_STYLE, and a click opens the file's
 * details, which needs the context to be an Activity.
 */
package com.dradarix.horcrux.ui.chat.message.card

import android.app.Activity
import android.content.Context
import android.databinding.BaseObservable
import android.text.format.Formatter
import android.view.View

import com.dradarix.horcrux.databinding.ItemCommonFileCardContainerBinding
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.nagini.utils.DateUtils

import io.realm.Realm

class CommonFileCardViewModel(
        private val context: Context,
        private val style: CARD_STYLE,
        val file: BearyFile,
        private val realm: Realm,
        private val binding: ItemCommonFileCardContainerBinding
) : BaseObservable() {

    enum class CARD_STYLE {
        MENTION,
        STAR
    }

    /**
     * Falls back to name when filename is null.
     */
    val displayName = file.filename ?: file.name

    /**
     * A count of zero gives an empty string, so no "0" is shown; 3 gives "3".
     */
    val commentsCountText = if (file.commentsCount == 0) "" else file.commentsCount.toString()

    /**
     * The size is widened to Long for the platform Formatter, which produces locale-aware units.
     */
    val fileSizeText: String = Formatter.formatFileSize(context, file.size.toLong())

    fun getUploaderName(): String {
        // Gives an empty string when no member matches file.uid.
        return MemberHelper.getMemberById(realm, file.uid)?.priorName ?: ""
    }


    fun getChannelName(): String {
        return FileHelper.getTargetIVChannelsName(realm, file)
    }

    /**
     * The star is shown only for STAR; MENTION cards hide it.
     */
    fun getStarVisibility(): Int = if (style == CARD_STYLE.STAR) View.VISIBLE else View.GONE

    fun getCreatedText(): CharSequence {
        // Gives an empty string when created is null; otherwise the date's millisecond time goes
        // to prettyDate.
        return file.created?.time?.let { DateUtils.prettyDate(context, it) } ?: ""
    }

    fun getPublicVisibility(): Int {
        // The check is inverted: the indicator is visible when the file is not public and gone
        // when it is public.
        return if (file.isPublic) View.GONE else View.VISIBLE
    }

    fun getClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                // The cast throws ClassCastException if the card was built with a non-Activity
                // context.
                IntentLauncher.openFileDetails(context as Activity, file.id)
            }
        }
    }
}
