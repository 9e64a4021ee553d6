/*
 * Hands out, per channel key, a fixed id from a shared sequence plus a count raised by one per
 * call; the first key seen yields id 1, count 1, then id 1, count 2.
 */
package com.dradarix.horcrux.utility

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal object MessageIdCounter {
    private val idCounts = ConcurrentHashMap<String, IDCount>()
    private val sequence = AtomicInteger(0)

    private fun incrementSequence(): Int = sequence.incrementAndGet()

    @Synchronized
    fun nextIdCount(vchannelId: String): IDCount {
        val idCount = idCounts[vchannelId] ?: run {
            val newIdCount = IDCount(incrementSequence(), 0)
            idCounts.put(vchannelId, newIdCount)
            newIdCount
        }
        // A copy is returned so callers cannot alter the stored count.
        idCount.count++
        return idCount.copy()
    }

    fun removeIdCount(vchannelId: String) {
        idCounts.remove(vchannelId)
    }

    fun clearIdCounts() {
        idCounts.clear()
    }

    data class IDCount(val id: Int, var count: Int)
}
