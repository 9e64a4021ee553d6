/*
 * Gives each vchannelId a stable notification id from a shared counter and counts how many times
 * that channel has been notified since the last clear.
 */
package com.dradarix.horcrux.utility

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal object NotificationID {

    private val id = AtomicInteger(0)
    private val map = ConcurrentHashMap<String, IDCount>()

    internal fun getNextID(): Int {
        return id.incrementAndGet()
    }

    @Synchronized
    fun nextIDCount(vchannelId: String): IDCount {
        // The first call for a channel stores count 0, so after the increment it returns count 1;
        // @Synchronized makes lookup, insert and increment one step.
        val idCount = map[vchannelId] ?: run {
            val ic = IDCount(getNextID(), 0)
            map[vchannelId] = ic
            return@run ic
        }

        idCount.count++
        return idCount.copy()
    }

    /**
     * Only the counts are reset; the id counter keeps going, so a channel gets a fresh id after a
     * clear.
     */
    fun clear() {
        map.clear()
    }

    /**
     * count is mutable, so the stored entry is the one updated; callers get a copy.
     */
    data class IDCount(val id: Int, var count: Int)
}
