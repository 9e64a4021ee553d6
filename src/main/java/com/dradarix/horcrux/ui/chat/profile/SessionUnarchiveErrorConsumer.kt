/*
 * Sends every Throwable it receives to SimpleRetrofitErrorHandler.simpleHandler.
 */
package com.dradarix.horcrux.ui.chat.profile

import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import io.reactivex.functions.Consumer

object SessionUnarchiveErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) = SimpleRetrofitErrorHandler.simpleHandler(e)
}
