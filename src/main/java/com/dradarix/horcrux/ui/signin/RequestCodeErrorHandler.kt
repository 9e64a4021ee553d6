/*
 * Error handler for code requests that hands every throwable to SimpleRetrofitErrorHandler's
 * simple handler.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler

internal class RequestCodeErrorHandler : Function1<Throwable, Unit> {
  override fun invoke(error: Throwable) {
    SimpleRetrofitErrorHandler.simpleHandler(error)
  }
}
