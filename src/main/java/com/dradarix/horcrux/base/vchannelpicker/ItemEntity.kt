/*
 * Wraps one Realm row as a picker entry; checked is mutable selection state, while default is
 * fixed at construction.
 */
package com.dradarix.horcrux.base.vchannelpicker

import com.dradarix.horcrux.base.vchannelpicker.TypedPickerItem as ChannelIdentity

import io.realm.RealmModel

data class ItemEntity(override val type: Type,
                      val item: RealmModel,
                      var checked: Boolean = false,
                      val default: Boolean = false) : ChannelIdentity
