/*
 * A dialog that shows a channel's announcement from the data-bound dialog_announcement layout.
 * onCreate inflates and sets the layout, and binds an AnnouncementItemViewModel only when the
 * channel has an announcement. It passes the view model this dialog, the channel id, the
 * announcement, the binding and the Realm. showAnnouncementIfNeeded opens the dialog through
 * showDialogSafely only when an announcement exists and its needToShow flag is set.
 */
package com.dradarix.horcrux.ui.chat.announcement

import android.app.AlertDialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.databinding.AnnouncementItemBinding
import com.dradarix.horcrux.utility.showDialogSafely
import io.realm.Realm

class AnnouncementDialog(context: Context, private val channel: Channel, private val realm: Realm) : AlertDialog(context, R.style.ReactionDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.inflate<AnnouncementItemBinding>(LayoutInflater.from(context), R.layout.dialog_announcement, null, false)
        setContentView(binding.root)
        // A transparent window background keeps the default dialog frame from drawing behind the
        // layout.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val a = channel.announcement
        a?.let { ann ->
            setCanceledOnTouchOutside(true)
            binding.setAnnouncement(AnnouncementItemViewModel(this, channel.vchannelId, ann, binding, realm))
            // Applies the bound values now rather than on the next frame.
            binding.executePendingBindings()
        }
    }

    fun showAnnouncementIfNeeded() {
        channel.announcement?.let {
            if (it.needToShow) {
                showDialogSafely()
            }
        }
    }
}
