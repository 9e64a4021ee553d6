/*
 * Adapts RxJava error callbacks into a Consumer that passes every Throwable to ToastErrorHandler
 * for reporting.
 */
package com.dradarix.horcrux.ui.view

import com.dradarix.horcrux.utility.ToastErrorHandler

import io.reactivex.functions.Consumer

object ErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        reportError(t)
    }

    private fun reportError(e: Throwable) {
        ToastErrorHandler.reportError(e)
    }
}
