/*
 * Lets an item report its view type by asking a MsgTypeFactory.
 */
package com.dradarix.horcrux.message.type

interface MsgType {
    fun type(typeFactory: MsgTypeFactory): Int
}
