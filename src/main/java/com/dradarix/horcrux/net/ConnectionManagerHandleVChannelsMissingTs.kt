/*
 * Logs an error when a vchannel entry has no numeric read_ts.
 */
package com.dradarix.horcrux.net

import util.log.Logger

internal object ConnectionManagerHandleVChannelsMissingTs : () -> Unit {
  override fun invoke() {
    Logger.e("can't find read_ts")
  }
}
