/*
 * Holds one registered route with its already-resolved pattern, priority and handler; the router
 * sorts these by priority and asks each to extract parameters from a URI.
 */
package com.dradarix.horcrux.base.coordinator

import android.app.Activity
import android.net.Uri

internal data class HandlerContext(
    private val pattern: String,
    private val isRegex: Boolean,
    private val priority: Int,
    private val localOnly: Boolean,
    private val handler: ((Activity, Uri, Map<String, String>) -> Boolean)
) {

  fun getPriority() = priority

  fun getHandler() = handler

  fun extractParams(uri: Uri): Map<String, String>? {
    // Resolve is off because the stored pattern was resolved when the route was added.
    return UriRouter.match(uri, pattern, isRegex, resolve = false)
  }

  fun isEnabled(): Boolean {
    return true
  }
}
