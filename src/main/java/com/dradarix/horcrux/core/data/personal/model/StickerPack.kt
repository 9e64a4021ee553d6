/*
 * Realm object holding a sticker list and a pack name, mapped from JSON by Gson.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class StickerPack : RealmObject() {

    @SerializedName("stickers")
    open var stickers: RealmList<Sticker> = RealmList()

    /**
     * The primary key, so packs with equal sort values collide; it defaults to -1.
     */
    @PrimaryKey
    @SerializedName("sort")
    open var sort: Int = -1

    @SerializedName("pack")
    open lateinit var pack: String
}
