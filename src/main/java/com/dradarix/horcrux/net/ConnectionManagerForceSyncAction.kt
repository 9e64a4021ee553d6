package com.dradarix.horcrux.net

import io.reactivex.functions.Action

/**
 * Completion action for a force sync.
 */
internal object ConnectionManagerForceSyncAction : Action {
  // nothing to do on completion
  override fun run() { }
}
