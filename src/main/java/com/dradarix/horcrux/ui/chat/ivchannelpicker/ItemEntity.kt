/*
 * Wraps one Realm row for the picker with its section Type, a mutable checked flag and a fixed
 * default flag.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import com.dradarix.horcrux.ui.chat.ivchannelpicker.TypedEntity as ChannelIdentity

import io.realm.RealmModel

data class ItemEntity(override val type: Type,
                      val item: RealmModel,
                      var checked: Boolean = false,
                      val default: Boolean = false) : ChannelIdentity
