/*
 * Groups stickers under a pack name, which is the Realm primary key; the list stays null when the
 * JSON has no stickers field.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class StickerPack : RealmObject() {

    @SerializedName("pack")
    @PrimaryKey
    lateinit var pack: String

    @SerializedName("stickers")
    var stickers: RealmList<Sticker>? = null
}
