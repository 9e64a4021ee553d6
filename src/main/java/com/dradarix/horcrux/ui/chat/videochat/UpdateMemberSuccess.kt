/*
 * Turns a successful member update response into a call of a no-argument callback. The response
 * contents are ignored, so any arrival counts as success.
 */
package com.dradarix.horcrux.ui.chat.videochat

import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer

internal class UpdateMemberSuccess(private val success: () -> Unit) : Consumer<SnitchResponseModel.MeetingResponse> {
    @Throws(Exception::class)
    override fun accept(response: SnitchResponseModel.MeetingResponse) {
        notifyUpdated(response)
    }

    private fun notifyUpdated(response: SnitchResponseModel.MeetingResponse) {
        success()
    }
}
