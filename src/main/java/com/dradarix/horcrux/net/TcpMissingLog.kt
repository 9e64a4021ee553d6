/*
 * Callable object that reports "no tcp" through Timber's wtf level.
 */
package com.dradarix.horcrux.net

import timber.log.Timber

internal object TcpMissingLog : () -> Unit {
    override fun invoke() = Timber.wtf("no tcp")
}
