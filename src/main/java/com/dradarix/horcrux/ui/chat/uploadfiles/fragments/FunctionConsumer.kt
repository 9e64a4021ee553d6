package com.dradarix.horcrux.ui.chat.uploadfiles.fragments

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an RxJava Consumer.
internal class FunctionConsumer<T>(val function: (T)->Unit) : Consumer<T> {
    /**
     * Calls the wrapped function with the emitted value.
     */
    override fun accept(t: T) {
        function(t)
    }
}
