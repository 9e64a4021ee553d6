/*
 * Gson request body for a light sync: the resource types wanted, plus an optional event window and
 * latest-message window, each starting from a since_ts timestamp.
 */
package com.dradarix.horcrux.net.snitch

import com.google.gson.annotations.SerializedName

data class LightSyncRequestBody(
        @SerializedName("resource_types") val resourceTypes: List<String>,
        val event: Event?,
        @SerializedName("latest_message") var latestMessage: LatestMessage?) {

    data class Event(
            @SerializedName("since_ts") val sinceTs: Long,
            val types: List<String>?)

    data class LatestMessage(
            @SerializedName("since_ts") val sinceTs: Long,
            val count: Int)
}
