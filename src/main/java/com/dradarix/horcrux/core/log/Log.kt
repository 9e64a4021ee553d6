/*
 * Forwards each call, level by level, to whichever Logger is assigned to logger. Reassigning it
 * redirects every later call.
 */
package com.dradarix.horcrux.core.log

object Log {
    /**
     * Must be assigned before any call below, or every method throws.
     */
    lateinit var logger: Logger

    fun info(message: String) {
        logger.info(message)
    }

    fun exception(t: Throwable) {
        logger.exception(t)
    }

    fun warn(message: String) {
        logger.warn(message)
    }

    fun error(message: String) {
        logger.error(message)
    }

    fun debug(message: String) {
        logger.debug(message)
    }
}
