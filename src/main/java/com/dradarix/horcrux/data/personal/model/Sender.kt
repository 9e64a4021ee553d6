/*
 * Common view of a message sender, implemented by Robot, exposing an id, names and an avatar.
 */
package com.dradarix.horcrux.data.personal.model

interface Sender {

    val id: String

    val name: String?

    val displayName: String

    val fullName: String?

    val avatar: String

    /**
     * Longer names are cut to limit characters plus "...", so a 20-character name with the default
     * limit becomes 18 characters.
     */
    fun displayNameWithLimited(limit: Int = 15): String =
        if (displayName.length > limit) "${displayName.substring(0, limit)}..."
        else displayName
}
