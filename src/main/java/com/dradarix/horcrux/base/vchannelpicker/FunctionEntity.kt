package com.dradarix.horcrux.base.vchannelpicker

/**
 * Picker row for a function entry; type defaults to Function so callers only pass functionType.
 */
data class FunctionEntity(val functionType: Type,
                          override val type: Type = Type.Function) : ChannelIdentity
