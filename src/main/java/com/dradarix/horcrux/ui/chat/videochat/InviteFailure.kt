/*
 * Adapts a failure callback to an RxJava error consumer for the invite request, passing the error
 * through unchanged.
 */
package com.dradarix.horcrux.ui.chat.videochat

import io.reactivex.functions.Consumer

internal class InviteFailure(private val failure: (throwable: Throwable) -> Unit) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        notifyError(e)
    }

    private fun notifyError(e: Throwable) {
        failure(e)
    }
}
