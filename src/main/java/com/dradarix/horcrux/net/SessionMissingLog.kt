package com.dradarix.horcrux.net

import c.a.a

/**
 * Shared function object that logs a missing session.
 */
internal object SessionMissingLog : () -> Unit {
    override fun invoke() { a.f("no session") }
}
