/*
 * Logging contract with one method per severity plus one for throwables.
 */
package com.dradarix.horcrux.core.log

interface Logger {
    public fun info(message: String)
    public fun exception(t: Throwable)
    public fun warn(message: String)
    public fun error(message: String)
    public fun debug(message: String)
}
