/*
 * Provides the entry points for video chat meeting requests. Each function builds a Gson JSON body
 * where needed, sends it through the team context's snitch client, and subscribes with small
 * consumer classes that turn responses and errors into the caller's callbacks. Creating a meeting
 * is chained with joining it, so the caller receives the joined meeting, member and rtm data in
 * one callback. The returned subscriptions are discarded, so a request cannot be cancelled from
 * here.
 */
package com.dradarix.horcrux.ui.chat.videochat

import util.log.Logger
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.data.personal.model.MeetingMember
import com.dradarix.horcrux.data.personal.model.Rtm
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers

object VideoChatMeetings {
    fun createAndJoinMeeting(teamContext: TeamContext, meetingType: String, vchannelId: String?, memberIds: ArrayList<String>, onJoined: (meeting: Meeting, member: MeetingMember, rtm: Rtm) -> Unit, onFailed: (throwable: Throwable) -> Unit) {
        Logger.debug("create and join meeting with: " + memberIds)

        val params = JsonObject().apply {
            addProperty("type", meetingType)
            // A null vchannelId is still sent, as a JSON null value under vchannel_id.
            addProperty("vchannel_id", vchannelId)

            // For memberIds ["a", "b"] this builds user_ids: ["a", "b"]; an empty list sends an
            // empty array.
            val idArray = JsonArray()
            for (id in memberIds) {
                idArray.add(id)
            }
            add("user_ids", idArray)
        }

        teamContext.snitchClient
                .pensieve
                .createMeeting(params)
                .flatMap(CreateMeetingJoiner(teamContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CreateMeetingSuccess(onJoined, onFailed), CreateMeetingFailure(onFailed))
    }

    fun joinMeeting(teamContext: TeamContext, meetingId: String, onJoined: (meeting: Meeting, member: MeetingMember, rtm: Rtm) -> Unit, onFailed: (throwable: Throwable) -> Unit) {
        Logger.debug("join meeting: " + meetingId)

        teamContext.snitchClient
                .pensieve
                .joinMeeting(meetingId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JoinMeetingSuccess(onJoined, onFailed), JoinMeetingFailure(onFailed))
    }

    fun inviteMembers(teamContext: TeamContext, meetingId: String, memberIds: List<String>, onInvited: () -> Unit, onFailed: (throwable: Throwable) -> Unit) {
        Logger.debug("invite: " + memberIds + " to meeting")

        val params = JsonObject().apply {
            val idArray = JsonArray()
            for (id in memberIds) {
                idArray.add(id)
            }
            add("user_ids", idArray)
        }

        teamContext.snitchClient
                .pensieve
                .updateMeeting(meetingId, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InviteSuccess(onInvited), InviteFailure(onFailed))
    }

    fun updateMemberStatus(teamContext: TeamContext, meetingId: String, key: String, status: Boolean, onUpdated: () -> Unit, onFailed: (throwable: Throwable) -> Unit) {
        Logger.debug("update local member status: " + key + " --> " + status)

        val params = JsonObject().apply {
            // The key is used as given, so key k with status true sends {"k": true}.
            addProperty(key, status)
        }

        // There is no observeOn here, so onUpdated and onFailed run on whatever thread the request
        // emits on, which is not necessarily the main thread.
        teamContext.snitchClient
                .pensieve
                .updateMeetingMember(meetingId, params)
                .subscribe(UpdateMemberSuccess(onUpdated), UpdateMemberFailure(onFailed))
    }
}
