/*
 * Adapts a failure callback to an RxJava error consumer, forwarding the create-and-join error to
 * it unchanged.
 */
package com.dradarix.horcrux.ui.chat.videochat

import io.reactivex.functions.Consumer

internal class CreateMeetingFailure(private val failure: (throwable: Throwable) -> Unit) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable) = notifyFailure(e)

    private fun notifyFailure(e: Throwable) {
        failure(e)
    }
}
