package com.dradarix.horcrux.net

import c.a.a_2
import io.reactivex.functions.Consumer

object FetchMessageErrorConsumer : Consumer<Throwable> {
    /**
     * Every fetch error is passed straight to a_2.b; nothing is rethrown.
     */
    override fun accept(t: Throwable) = a_2.b(t)
}
