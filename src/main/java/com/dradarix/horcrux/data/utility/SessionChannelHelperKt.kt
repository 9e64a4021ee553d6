/*
 * Fills in a session channel's name from its members' prior names when it has none.
 */
@file:JvmName("SessionChannelHelperKt")

package com.dradarix.horcrux.data.utility

import util.log.Logger
import com.dradarix.horcrux.data.personal.model.SessionChannel

fun SessionChannel.parseDefaultNameIfNeed() {
    if (name != null) return

    val members = members
    // The name stays null and only a warning is logged.
    if (members.isEmpty()) return Logger.warn("no members to parse default name for: %s", this)

    // The default separator gives, for example, "Ann, Bo".
    name = members.joinToString(transform = { it.priorName })
}
