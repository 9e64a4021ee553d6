/*
 * Routes RxJava error callbacks to ToastErrorHandler, casting each received value to Throwable
 * before reporting it.
 */
package com.dradarix.horcrux.ui.chat.videochat.incall

import com.dradarix.horcrux.utility.ToastErrorHandler

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {
    override fun accept(e: Any) {
        logError(e as Throwable)
    }

    fun logError(t: Throwable) {
        ToastErrorHandler.reportError(t)
    }
}// Singleton
