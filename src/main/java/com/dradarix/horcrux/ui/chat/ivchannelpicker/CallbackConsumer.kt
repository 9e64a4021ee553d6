/*
 * Adapts a Kotlin lambda to an RxJava Consumer by passing each accepted value straight to it.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import io.reactivex.functions.Consumer

internal class CallbackConsumer<T>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        callback(t)
    }
}
