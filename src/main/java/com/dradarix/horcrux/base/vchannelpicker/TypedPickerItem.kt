/*
 * Gives a picker item one Type value, which decides the section it is shown under.
 */
package com.dradarix.horcrux.base.vchannelpicker

interface TypedPickerItem {
    val type: Type
}
