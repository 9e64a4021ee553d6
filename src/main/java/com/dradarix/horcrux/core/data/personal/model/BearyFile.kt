/*
 * Holds one file record that Gson fills from JSON by the SerializedName keys and Realm stores as a
 * row keyed by id. Unset numbers default to 0 and unset booleans to false. Message is kept only in
 * memory.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

open class BearyFile : RealmObject() {
    @SerializedName("id")
    @PrimaryKey
    lateinit var id: String

    @SerializedName("team_id")
    var teamId: String? = null

    @SerializedName("channel_id")
    var channelId: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("preview_url")
    var previewUrl: String? = null

    @SerializedName("filename")
    var filename: String? = null

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("mime")
    var mime: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("size")
    var size: Int = 0

    @SerializedName("orientation")
    var orientation: Int = 0

    @SerializedName("category")
    var category: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("is_public")
    var isPublic: Boolean = false

    @SerializedName("uid")
    var uid: String? = null

    /**
     * Stays null, not an empty list, when the JSON has no "vcids" key.
     */
    @SerializedName("vcids")
    var vcids: RealmList<String>? = null

    @SerializedName("star_id")
    var starId: String? = null

    @SerializedName("created")
    var created :Date? = null

    @SerializedName("updated")
    var updated :Date? = null

    @SerializedName("inactive")
    var isInactive: Boolean = false

    @SerializedName("deleted")
    var isDeleted: Boolean = false

    @SerializedName("comments_count")
    var commentsCount: Int = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("message")
    @Ignore
    var msg: Message? = null

    init {
        // Gson uses the no-arg constructor, so this default survives only when the JSON has no
        // "name" key, which keeps the lateinit field readable.
        name = "Unknown"
    }
}
