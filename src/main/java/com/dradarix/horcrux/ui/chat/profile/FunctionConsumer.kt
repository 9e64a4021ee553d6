/*
 * Adapts a Kotlin function to an RxJava Consumer by forwarding each accepted value to it.
 */
package com.dradarix.horcrux.ui.chat.profile

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        function(t)
    }
}
