/*
 * Invites people into the channel that the profile shows. A click opens a titled picker for
 * several normal members and visitors, leaving out those already in the channel. The picked ids
 * are then sent to the server. The type of the view model's currentChannel picks the request. A
 * Channel uses inviteChannelMember with vchannelId. A SessionChannel uses
 * inviteSessionChannelMembers with its own id. Replies are observed on the main thread, and errors
 * go to SimpleRetrofitErrorHandler.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers

class InviteMembersClickListener(private val viewModel: ChannelProfileViewModel,
                                 private val channel: IVChannel) : View.OnClickListener {

    override fun onClick(v: View?) {
        IVChannelPickerActivity.ParamBuilder()
                .title(viewModel.activity.getString(R.string.choose_invited_members))
                .pickMode(PickMode.Multiple)
                .queryTypes(listOf(Type.NormalMembers, Type.Visitors))
                // Current members are not offered again
                .excludeIds(ArrayList((channel as IChannel).members.map { it.id }))
                .startActivity(viewModel.activity) {
                    if (it.isNotEmpty()) {
                        // The choice between the two requests depends on viewModel.currentChannel,
                        // not on the channel passed in, which only supplies the exclusions.
                        if (viewModel.currentChannel is Channel) {
                            viewModel.teamContext.snitchClient.pensieve
                                    .inviteChannelMember(viewModel.vchannelId, it.map { it.id }.toTypedArray())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(InviteMembersConsumer, SimpleRetrofitErrorHandler::simpleHandler)
                        } else {
                            (viewModel.currentChannel as? SessionChannel)?.let { sessionChannel ->
                                viewModel.teamContext.snitchClient.pensieve
                                        .inviteSessionChannelMembers(sessionChannel.id, it.map { it.id }.toTypedArray())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(SessionChannelConsumer, SimpleRetrofitErrorHandler::simpleHandler)
                            }
                        }
                    }
                }
    }
}
