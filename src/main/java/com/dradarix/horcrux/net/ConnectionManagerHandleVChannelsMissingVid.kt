/*
 * Logs an error when a vchannel entry lacks a string id.
 */
package com.dradarix.horcrux.net

import util.log.Logger

internal object ConnectionManagerHandleVChannelsMissingVid : () -> Unit {
  override fun invoke() {
    Logger.e("can't find vid")
  }
}
