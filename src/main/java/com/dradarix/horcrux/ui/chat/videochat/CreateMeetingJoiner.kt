/*
 * Serves as the flatMap step after a create-meeting request. It reads the new meeting's id from
 * the create response and returns the join request's observable, so only the join response
 * continues downstream.
 */
package com.dradarix.horcrux.ui.chat.videochat

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Function
import io.reactivex.Observable

// Joins the meeting that was just created.
internal class CreateMeetingJoiner(private val teamContext: TeamContext) : Function<SnitchResponseModel.MeetingResponse, Observable<SnitchResponseModel.MeetingResponse>> {
    @Throws(Exception::class)
    override fun apply(response: SnitchResponseModel.MeetingResponse): Observable<SnitchResponseModel.MeetingResponse> = joinAfterCreate(response)

    private fun joinAfterCreate(response: SnitchResponseModel.MeetingResponse): Observable<SnitchResponseModel.MeetingResponse> {
        // Throws if the result has no meeting map, and RxJava then delivers that exception to the
        // subscriber's error consumer.
        val meeting = MeetingJsonParser.parseMeeting(response.result)
        return teamContext.snitchClient
                .pensieve
                .joinMeeting(meeting.id)
    }
}
