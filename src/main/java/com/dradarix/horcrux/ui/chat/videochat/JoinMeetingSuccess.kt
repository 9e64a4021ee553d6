/*
 * Handles the response to a plain join request the same way the create-and-join path does. The
 * meeting, the caller's member entry and the rtm data are parsed from the single result map and
 * handed to the success callback together.
 */
package com.dradarix.horcrux.ui.chat.videochat

import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.data.personal.model.MeetingMember
import com.dradarix.horcrux.data.personal.model.Rtm
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer

internal class JoinMeetingSuccess(private val success: (meeting: Meeting, member: MeetingMember, rtm: Rtm) -> Unit, private val failure: (throwable: Throwable) -> Unit) : Consumer<SnitchResponseModel.MeetingResponse> {
    @Throws(Exception::class)
    override fun accept(response: SnitchResponseModel.MeetingResponse) {
        notifyJoined(response)
    }

    private fun notifyJoined(response: SnitchResponseModel.MeetingResponse) {
        // A missing or non-map key, or an exception thrown inside the success callback, ends in
        // the failure callback.
        try {
            val meeting = MeetingJsonParser.parseMeeting(response.result)
            val member = MeetingJsonParser.parseMeetingMember(response.result)
            val rtm = MeetingJsonParser.parseRtm(response.result)
            success(meeting, member, rtm)
        } catch (e: Exception) {
            failure(e)
        }
    }
}
