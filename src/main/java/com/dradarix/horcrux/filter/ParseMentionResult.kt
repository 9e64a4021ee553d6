/*
 * Holds parseMentions output: rewritten text and whether uid or the channel was mentioned.
 */
package com.dradarix.horcrux.filter

data class ParseMentionResult(
    val parsedString: String,
    val mentioned: Boolean,
)
