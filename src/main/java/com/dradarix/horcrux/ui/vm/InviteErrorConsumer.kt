/*
 * Hands any failed member-invite request to SimpleRetrofitErrorHandler's generic handler, through
 * one shared Consumer instance.
 */
package com.dradarix.horcrux.ui.vm

import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import io.reactivex.functions.Consumer

internal object InviteErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        SimpleRetrofitErrorHandler.simpleHandler(throwable)
    }
}
