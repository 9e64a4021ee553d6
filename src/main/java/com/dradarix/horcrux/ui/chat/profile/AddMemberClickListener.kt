/*
 * Lets the user start a new session channel from a member's profile. A click opens the channel
 * picker for several normal members, visitors and hubots, and hides the current user and the
 * profiled member from the list. The picked entries then go to the view model's
 * createSessionChannel together with both user ids.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.view.View
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type

class AddMemberClickListener(private val viewModel: ChannelProfileViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The click does nothing unless the current channel is a Member with a non-null id.
        val member = viewModel.currentChannel as? Member ?: return
        val targetUid = member.id ?: return
        val selfUid = viewModel.teamContext.uid

        // The current user and the profile's member are always part of the new channel
        IVChannelPickerActivity.ParamBuilder()
                .pickMode(PickMode.Multiple)
                .queryTypes(listOf(Type.NormalMembers, Type.Visitors, Type.Hubots))
                .excludeIds(listOf(selfUid, targetUid))
                .startActivity(viewModel.activity) {
                    // If the picker returns an empty list, no channel is created.
                    if (it.isNotEmpty()) {
                        viewModel.createSessionChannel(selfUid, targetUid, it)
                    }
                }
    }
}
