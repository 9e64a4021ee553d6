/*
 * Receives an error, or null, together with the reply map.
 */
package com.dradarix.nimbus

interface NimbusMessageReplyCallback {
    fun onReply(e: Throwable?, messageMap: Map<String, Any?>?)
}
