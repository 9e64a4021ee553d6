/*
 * Logs an error for a missing team, as a stateless no-argument callback.
 */
package com.dradarix.horcrux.net

import util.log.Logger

object TeamNotFound : () -> Unit {
    override fun invoke() {
        Logger.e("can't find team")
    }
}
