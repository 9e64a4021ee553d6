/*
 * Logs an error when a vchannel entry has no latest_messages list.
 */
package com.dradarix.horcrux.net

import util.log.Logger

internal object ConnectionManagerHandleVChannelsMissingMs : () -> Unit {
  override fun invoke() {
    Logger.e("can't find ms")
  }
}
