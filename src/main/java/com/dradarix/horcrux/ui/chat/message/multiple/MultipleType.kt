/*
 * The four actions MultipleActionAdapter lists and passes to its onClick callback.
 */
package com.dradarix.horcrux.ui.chat.message.multiple

enum class MultipleType {
    PIN, STAR, FORWARD, DELETE
}
