/*
 * A picker entity for a function row, typed Function by default, that carries its functionType.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

data class FunctionEntity(val functionType: Type, override val type: Type = Type.Function) :
    TypedEntity
