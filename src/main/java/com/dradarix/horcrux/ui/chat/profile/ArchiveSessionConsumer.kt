/*
 * Handles the reply to a session archive request in the same way as ArchiveChannelConsumer, with a
 * different toast text. A code of 0 writes isInactive = true in Realm, shows the toast and leaves
 * the screen. Other codes do nothing.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer

class ArchiveSessionConsumer(private val viewModel: ChannelProfileViewModel) : Consumer<SnitchResponseModel.Response> {
    override fun accept(resp: SnitchResponseModel.Response) {
        // Realm's executeTransaction fails if a write is already open, so the branch below checks
        // isInTransaction first.
        if (resp.code == 0) {
            // Mark the channel inactive locally, opening a transaction only if none is running
            if (viewModel.realm.isInTransaction) { viewModel.channel?.isInactive = true }
            else viewModel.realm.executeTransaction { viewModel.channel?.isInactive = true }
            val activity = viewModel.activity
            Toast.makeText(activity, activity.getString(R.string.toast_archive_session_channel, viewModel.currentChannel?.name), Toast.LENGTH_SHORT).show()
            activity.onBackPressed()
        }
    }
}
