/*
 * Callable object that reports a missing session through Timber's wtf level.
 */
package com.dradarix.horcrux.net

import timber.log.Timber

internal object SessionMissingLog : () -> Unit {
    override fun invoke() { Timber.wtf("no session") }
}
