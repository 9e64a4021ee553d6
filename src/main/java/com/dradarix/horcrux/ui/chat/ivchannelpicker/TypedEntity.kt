/*
 * Gives each picker entity a Type, which the decoration uses for header labels.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

interface TypedEntity {
    val type: Type
}
