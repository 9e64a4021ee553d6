package com.dradarix.horcrux.command

/**
 * The Kotlin screens' name for a slash command entry.
 */
typealias CommandEntry = CommandDesp
