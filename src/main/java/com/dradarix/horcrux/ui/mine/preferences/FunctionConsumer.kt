/*
 * Wraps a Kotlin function as an RxJava error Consumer, passing each throwable to it.
 */
package com.dradarix.horcrux.ui.mine.preferences

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        handler(t)
    }
}
