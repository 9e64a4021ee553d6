/*
 * Backs a meeting message card with a member avatar list, a join click and visibility rules per
 * display context. The members adapter is attached once in init to the binding's members_recycler
 * view, and each bind replaces its data with the avatar urls of the meeting's members.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.chat.message.MeetingMemberAvatarsAdapter
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel.MessageCardShowingType
import com.dradarix.horcrux.ui.chat.videochat.VideoChatLauncher
import io.realm.Realm

class MeetingViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    private val membersAdapter = MeetingMemberAvatarsAdapter(activity)

    /**
     * This runs after membersAdapter is set because property initializers and init blocks run in
     * declaration order; placed above that property it would see null.
     */
    init {
        val recyclerView = binding.root.findViewById<RecyclerView>(R.id.members_recycler)
        membersAdapter.bindToRecyclerView(recyclerView)
    }

    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val meeting = getMsg().meeting

            meeting?.let {
                val meetingId = it.id
                if (meetingId != null) {
                    // The call starts from a fresh Meeting holding only the id, not from the
                    // message's meeting object.
                    val m = Meeting()
                    m.id = meetingId
                    VideoChatLauncher().setMeeting(m).startJoinCall(activity)
                }
            }

        }
    }


    fun getMeetingClickListener() = clickListener

    fun getJoinMeetingVisibility(): Int = when (getShowingType()) {
        MessageCardShowingType.MESSAGE_FLOW, MessageCardShowingType.FORWARD_PAGE -> View.VISIBLE
        MessageCardShowingType.PIN_PAGE, MessageCardShowingType.STAR_PAGE, MessageCardShowingType.MENTION_PAGE -> View.GONE
    }

    fun getMeetingMembersVisibility(): Int = when (getShowingType()) {
        MessageCardShowingType.MESSAGE_FLOW -> View.VISIBLE
        MessageCardShowingType.PIN_PAGE, MessageCardShowingType.STAR_PAGE,
        MessageCardShowingType.FORWARD_PAGE, MessageCardShowingType.MENTION_PAGE -> View.GONE
    }


    override fun bind(msg: Msg, replyMsg: Msg?, realm: Realm) {
        super.bind(msg, replyMsg, realm)

        membersAdapter.setNewData(
                msg.meeting?.memberUids?.mapNotNull {
                    MemberHelper.getMemberById(realm, it.string)?.avatarUrl
                }
        )
    }
}
