/*
 * Lazily builds and caches one Retrofit service proxy per interface class, so repeated api reads
 * return the same instance. The retrofit field must be set before the first request.
 */
package com.dradarix.horcrux.core.network.snitch

import com.dradarix.horcrux.core.api.MembersApi
import com.google.gson.GsonBuilder
import java.util.concurrent.ConcurrentHashMap
import retrofit2.Retrofit

class ServiceFactory {

    private lateinit var retrofit: Retrofit

    companion object {
        private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
    }

    private val serviceCache = ConcurrentHashMap<Class<*>, Any>()

    private fun <T> getOrCreateService(c: Class<*>): T {
        if (serviceCache.containsKey(c).not()) {
            // putIfAbsent keeps the first stored proxy if threads race. A second create call may
            // still run, but its result is discarded.
            serviceCache.putIfAbsent(c, retrofit.create(c))
        }
        // The cast is unchecked, so the caller's T must match c, as it does for api.
        @Suppress("UNCHECKED_CAST")
        return serviceCache[c] as T
    }

    val api: MembersApi
        get() = getOrCreateService(MembersApi::class.java)

}
