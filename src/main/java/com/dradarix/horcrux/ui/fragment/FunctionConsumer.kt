/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding whatever the function returns.
 */
package com.dradarix.horcrux.ui.fragment

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any) -> Any) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(value: Any) {
        function.invoke(value)
    }
}
