/*
 * Each error the Rx chain delivers is passed straight to the wrapped function, which runs on
 * whatever thread delivers it.
 */
package com.dradarix.horcrux.ui.mine.preferences

import io.reactivex.functions.Consumer

/**
 * Adapts a plain Kotlin function to the Rx error Consumer expected by subscribe.
 */
internal class ErrorFunctionConsumer(private val function: (Throwable) -> Unit) : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    function(error)
  }
}
