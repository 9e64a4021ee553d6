package com.dradarix.horcrux.net

import timber.log.Timber
import io.reactivex.functions.Consumer

object FetchMessageErrorConsumer : Consumer<Throwable> {
    /**
     * Every fetch error is passed straight to Timber.d; nothing is rethrown.
     */
    override fun accept(t: Throwable) = Timber.d(t)
}
