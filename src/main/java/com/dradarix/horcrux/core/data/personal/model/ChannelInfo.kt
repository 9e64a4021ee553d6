/*
 * Realm-storable contract exposing a channel's optional name, non-null id and vchannelId.
 */
package com.dradarix.horcrux.core.data.personal.model

import io.realm.RealmModel

interface ChannelInfo : RealmModel {

    val name: String?
    val id: String
    val vchannelId: String
}
