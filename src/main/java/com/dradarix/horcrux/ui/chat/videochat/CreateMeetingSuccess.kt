/*
 * Handles the response that reaches the subscriber of the create-and-join chain, which is the join
 * response. It parses the meeting, the caller's member entry and the rtm data from one result map
 * and passes all three to the success callback.
 */
package com.dradarix.horcrux.ui.chat.videochat

import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.data.personal.model.MeetingMember
import com.dradarix.horcrux.data.personal.model.Rtm
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer

internal class CreateMeetingSuccess(private val success: (meeting: Meeting, member: MeetingMember, rtm: Rtm) -> Unit, private val failure: (throwable: Throwable) -> Unit) : Consumer<SnitchResponseModel.MeetingResponse> {
    @Throws(Exception::class)
    override fun accept(response: SnitchResponseModel.MeetingResponse) = notifyJoined(response)

    private fun notifyJoined(response: SnitchResponseModel.MeetingResponse) {
        // Any exception, whether from parsing or from the success callback itself, goes to the
        // failure callback instead.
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
