/*
 * Error handler for the forced sync that only logs the throwable.
 */
package com.dradarix.horcrux.net

import util.log.Logger
import io.reactivex.functions.Consumer

internal object ConnectionManagerForceSyncErrorConsumer : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    Logger.log(e)
  }
}
