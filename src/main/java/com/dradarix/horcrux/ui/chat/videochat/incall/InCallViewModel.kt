/*
 * Drives the incoming-call screen for a meeting. Construction opens a Realm, starts the calling
 * ring, shows the inviter and every meeting member, wires the reject and accept buttons, and
 * schedules a one-minute automatic reject. NimbusEventBus meeting events and the reject request
 * both end by calling the activity's runDelayed. reset must be called when the screen goes away:
 * it cancels the timeout, drops the event subscription, closes the Realm shared with the members
 * adapter and releases the ring player.
 */
package com.dradarix.horcrux.ui.chat.videochat.incall

import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager

import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.databinding.VideoChatInviteBinding
import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.data.personal.model.MeetingMember
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.videochat.RingPlayer
import com.dradarix.horcrux.ui.chat.videochat.VideoChatActivity
import com.dradarix.horcrux.ui.chat.videochat.view.VideoChatOperatorView
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.ToastErrorHandler
import util.log.Logger
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer


import org.json.JSONObject

class InCallViewModel(
        private val callActivity: VideoChatActivity,
        binding: VideoChatInviteBinding,
        private val tc: TeamContext
) :ActivityItemHolder<VideoChatInviteBinding>(callActivity,binding) {
    /**
     * Opened here and closed in reset. The members adapter reads from it, so it must be
     * initialized before membersAdapter.
     */
    private val realm = tc.realmInstance()
    private val meeting : Meeting? = callActivity.getCallSession().meeting
    /**
     * The current user's entry in the meeting, found in init by matching tc.uid. It stays null if
     * the user is not listed.
     */
    private var selfMember: MeetingMember? = null

    val membersAdapter = InCallMembersRecyclerAdapter(realm, R.layout.item_single_avatar)

    /**
     * Events are delivered on the main thread, so when the view model is built there, init has
     * already set selfMember before any event is handled.
     */
    private val eventSubscription = NimbusEventBus.register(setOf(MessageType.MEETING_MEMBER_JOINED, MessageType.MEETING_ENDED))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<NimbusEventBus.Event> { event ->
                when(event.type) {
                    MessageType.MEETING_MEMBER_JOINED -> {
                        val data = JSONObject(event.data)
                        // optInt gives 0 when "_id" is missing or is not a number.
                        val uid = data.optInt("_id")
                        // Acts only when the joined id equals this user's agoraUid. With no
                        // selfMember the comparison is false and the event is ignored.
                        if(selfMember?.agoraUid == uid) {
                            callActivity.runDelayed()
                        }
                    }
                    MessageType.MEETING_ENDED -> {
                        callActivity.runDelayed()
                    }
                    else -> {
                        Logger.warn("cannot handle nimbus event: " + event)
                    }
                }
            }, ErrorLogConsumer)

    /**
     * Created without a looper argument, so it posts to the looper of the constructing thread.
     */
    private val handler = Handler()

    private val timeoutTask = Runnable { rejectCall() }

    init{
        RingPlayer.play(activity, RingPlayer.RingType.Calling)

        val inviter = MemberHelper.getMemberById(realm, meeting?.userId)
        if(inviter != null) {
            DelegatingImageLoader.loadThumbnail(binding.bgInCall, inviter.avatarUrl)
            binding.avatarInviter.setChannel(inviter, true)
            binding.inviterDisplayName.text = inviter.displayName
        }

        // Four avatar columns, filled row by row.
        binding.membersRecycler.layoutManager = GridLayoutManager(activity, 4, LinearLayoutManager.VERTICAL, false)

        meeting?.let {
            for(member in it.members) {
                // Every member is added to the adapter, including the current user.
                if (member.uid == tc.uid) {
                    selfMember = member
                }
                membersAdapter.addData(member.uid)
            }
        }

        binding.operator.setStatus(VideoChatOperatorView.Status.InCall)
        binding.operator.setOnOperationClickListener () { operation ->
            when (operation) {
                VideoChatOperatorView.Operation.Reject -> {
                    rejectCall()
                }
                VideoChatOperatorView.Operation.Accept -> {
                    acceptCall()
                }
                else -> {
                    throw RuntimeException("cannot handle action: " + operation)
                }
            }
        }

        // Reject the call automatically when it isn't answered within a minute.
        handler.postDelayed(timeoutTask, 60000)
    }

    fun getCallTypeText():String{
        // Any meeting type other than "voice", or no meeting at all, is labelled as video.
        return activity.getString(if (meeting?.type == "voice") R.string.text_chat_type_voice else R.string.text_chat_type_video)
    }

    private fun rejectCall() {
        RingPlayer.play(activity, RingPlayer.RingType.Hangup, false)
        item.operator.setStatus(VideoChatOperatorView.Status.Reject)
        // Without a meeting id no status update is sent and runDelayed is never reached.
        meeting?.id?.let {
            val params = JsonObject()
            params.addProperty("status", "REJECTED")
            tc.snitchClient.pensieve.updateMeetingMember(it, params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<SnitchResponseModel.MeetingResponse> { response ->
                        callActivity.runDelayed()
                    }, Consumer<Throwable> { t ->
                        ToastErrorHandler.reportError(t)
                        // A failure still calls runDelayed after reporting, so the screen moves on
                        // the same way as on success.
                        callActivity.runDelayed()
                    })
        }
    }

    private fun acceptCall() {
        RingPlayer.play(activity, RingPlayer.RingType.Answer, false)
        callActivity.showFragment(2)
    }

    override fun reset() {
        super.reset()
        Logger.info("inCallFragment close")
        // Cancelling the pending timeout keeps rejectCall from firing after the screen is gone.
        // The Realm closed below is also the one the members adapter reads.
        handler.removeCallbacks(timeoutTask)
        NimbusEventBus.unregister(eventSubscription)
        realm.close()
        RingPlayer.release()
    }
}
