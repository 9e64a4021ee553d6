/*
 * Wraps a Kotlin function as an RxJava Consumer, calling it with each accepted value and
 * discarding what it returns.
 */
package com.dradarix.horcrux.data.utility

import io.reactivex.functions.Consumer

internal class StickerConsumer(private val function: (Any?) -> Any) : Consumer<Any> {
    override fun accept(o: Any?) {
        function(o)
    }
}
