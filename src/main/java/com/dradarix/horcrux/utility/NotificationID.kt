package com.dradarix.horcrux.utility

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal object NotificationID {

    private val id = AtomicInteger(0)
    private val map = ConcurrentHashMap<String, IDCount>()

    internal fun getNextID(): Int {
        return id.incrementAndGet()
    }

    /**
     * Get-then-put is not atomic; two threads creating the same key at once can each build a
     * separate entry.
     */
    fun nextIDCount(vchannelId: String): IDCount {
        val idCount = map[vchannelId] ?: run {
            val ic = IDCount(getNextID(), 0)
            map[vchannelId] = ic
            return@run ic
        }

        idCount.count++
        return idCount
    }

    fun clear() {
        map.clear()
    }

    /**
     * count is mutable and returned to callers, so the stored entry is the one updated.
     */
    data class IDCount(val id: Int, var count: Int)
}
