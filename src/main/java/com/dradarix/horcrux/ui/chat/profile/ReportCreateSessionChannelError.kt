/*
 * A (Throwable) -> Unit callback that hands every error unchanged to
 * SimpleRetrofitErrorHandler.simpleHandler.
 */
package com.dradarix.horcrux.ui.chat.profile

import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler

/**
 * Error callback that shows any throwable through the shared toast handler.
 */
object ReportCreateSessionChannelError : (Throwable) -> Unit {
    override fun invoke(p: Throwable): Unit = SimpleRetrofitErrorHandler.simpleHandler(p)
}
