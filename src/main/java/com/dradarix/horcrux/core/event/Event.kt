/*
 * Immutable pair of an event type and its payload, covariant in T.
 */
package com.dradarix.horcrux.core.event

data class Event<out T>(
        val type: EventType,
        val data: T
)
