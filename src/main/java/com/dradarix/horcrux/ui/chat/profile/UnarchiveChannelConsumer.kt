/*
 * Handles the reply to a channel unarchive request, mirroring ArchiveChannelConsumer. A code of 0
 * sets isInactive back to false in Realm, shows a toast with the channel name and leaves the
 * screen. Any other code leaves everything unchanged.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer

class UnarchiveChannelConsumer(private val viewModel: ChannelProfileViewModel) : Consumer<SnitchResponseModel.Response> {
    override fun accept(resp: SnitchResponseModel.Response) {
        if (resp.code == 0) {
            // Mark the channel active again locally, opening a transaction only if none is running
            if (viewModel.realm.isInTransaction) { viewModel.channel?.isInactive = false }
            else viewModel.realm.executeTransaction { viewModel.channel?.isInactive = false }
            val activity = viewModel.activity
            Toast.makeText(activity, activity.getString(R.string.toast_unarchive_channel, viewModel.currentChannel?.name), Toast.LENGTH_SHORT).show()
            // This runs after the flag is cleared, so the screen underneath shows the channel as
            // active again.
            activity.onBackPressed()
        }
    }
}
