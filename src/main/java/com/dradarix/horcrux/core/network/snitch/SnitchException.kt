/*
 * Throwable carrying a numeric code, which passes error as its message and throwable as its cause.
 */
package com.dradarix.horcrux.core.network.snitch

data class SnitchException(val code: Int, val error: String? = null, val throwable: Throwable? = null) : Throwable(error, throwable)
