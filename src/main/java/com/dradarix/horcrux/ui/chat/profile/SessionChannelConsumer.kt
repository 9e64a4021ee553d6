/*
 * Supplies an RxJava Consumer for session channel responses that ignores every value it receives,
 * for subscriptions whose results need no handling.
 */
package com.dradarix.horcrux.ui.chat.profile

import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer

object SessionChannelConsumer : Consumer<SnitchResponseModel.SessionChannelResponse> {
    override fun accept(t: SnitchResponseModel.SessionChannelResponse?) {
        // Do nothing
    }
}
