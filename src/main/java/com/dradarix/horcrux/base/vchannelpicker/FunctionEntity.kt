/*
 * Picker row standing for an action of functionType; its own type defaults to Function.
 */
package com.dradarix.horcrux.base.vchannelpicker

import com.dradarix.horcrux.base.vchannelpicker.TypedPickerItem as ChannelIdentity

data class FunctionEntity(val functionType: Type,
                          override val type: Type = Type.Function) : ChannelIdentity
