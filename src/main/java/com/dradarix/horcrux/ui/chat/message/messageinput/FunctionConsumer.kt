/*
 * Adapts a Kotlin function to an RxJava Consumer, invoking it per item and discarding its result.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput

import io.reactivex.functions.Consumer

private class FunctionConsumer(private val function: (Any) -> Any) : Consumer<Any> {

    override fun accept(item: Any) {
        function.invoke(item)
    }
}
