/*
 * Parameters are gathered with chainable setters that each return the same instance; a start
 * method then records the call type, puts this object in the static VideoChatService.session slot
 * and starts the service. The slot holds one launcher, so a later start replaces the earlier one.
 */
package com.dradarix.horcrux.ui.chat.videochat

import android.app.Activity
import android.content.Intent
import com.dradarix.horcrux.data.personal.model.Meeting

/**
 * Launch parameters of one call: set them, then start the call. Starting hands this launcher to
 * VideoChatService as its session and starts the service, which opens the call screen and creates
 * or joins the meeting.
 */
class VideoChatLauncher {

    companion object {
        /** A new meeting, created with createChatType, channelId and memberIds. */
        const val CALL_CREATE = 1
        /** Joining an existing meeting the user chose. */
        const val CALL_JOIN = 2
        /** An invitation to a meeting that reached this user. */
        const val CALL_INVITED = 3
    }

    var meeting: Meeting? = null
        private set
    /**
     * Stays 0 until a start method sets it; VideoChatActivity compares it with CALL_INVITED to
     * choose its first fragment.
     */
    var callType: Int = 0
        private set
    /**
     * Used as given when setCreateChatType is never called.
     */
    var createChatType: String = "video"
        private set
    var channelId: String? = null
        private set
    /**
     * setMemberIds stores the caller's list itself, so the caller's later edits to that list show
     * up here.
     */
    var memberIds: ArrayList<String> = ArrayList()
        private set

    fun setMeeting(meeting: Meeting): VideoChatLauncher {
        this.meeting = meeting
        return this
    }

    fun setCreateChatType(type: String): VideoChatLauncher {
        this.createChatType = type
        return this
    }

    fun setChannelId(channelId: String?): VideoChatLauncher {
        this.channelId = channelId
        return this
    }

    fun setMemberIds(memberIds: ArrayList<String>): VideoChatLauncher {
        this.memberIds = memberIds
        return this
    }

    fun startNewCall(activity: Activity) = start(activity, CALL_CREATE)

    fun startJoinCall(activity: Activity) = start(activity, CALL_JOIN)

    fun startInvitedCall(activity: Activity) = start(activity, CALL_INVITED)

    private fun start(activity: Activity, callType: Int) {
        this.callType = callType
        // The session is set before startService so it is already in place when the service
        // starts.
        VideoChatService.session = this
        activity.startService(Intent(activity, VideoChatService::class.java))
    }
}
