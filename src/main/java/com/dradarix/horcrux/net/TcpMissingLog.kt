package com.dradarix.horcrux.net

import c.a.a

/**
 * Shared function object that logs a missing tcp connection.
 */
internal object TcpMissingLog : () -> Unit {
    override fun invoke() = a.f("no tcp")
}
