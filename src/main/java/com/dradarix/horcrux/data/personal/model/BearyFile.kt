/*
 * Realm-stored file record keyed by id and filled from JSON by Gson, with defaults of null, zero,
 * false, or "Unknown" for name. The attached message is kept only in memory, and getUploader
 * resolves uid to a member through MemberHelper in a Realm the caller supplies.
 */
package com.dradarix.horcrux.data.personal.model

import com.dradarix.horcrux.data.utility.MemberHelper
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

open class BearyFile: RealmObject() {
    /**
     * Each id in this list is wrapped in a BearyString object.
     */
    @SerializedName("vcids")
    var vcids: RealmList<BearyString> = RealmList()
    @SerializedName("filename")
    var filename: String? = null
    @SerializedName("mime")
    var mime: String? = null
    @SerializedName("team_id")
    var teamId: String? = null
    @SerializedName("created")
    var created: Date? = null
    @SerializedName("updated")
    var updated: Date? = null
    @SerializedName("is_public")
    var isPublic: Boolean = false
    @SerializedName("inactive")
    var isInactive: Boolean = false
    @SerializedName("deleted")
    var isDeleted: Boolean = false
    /**
     * Records sharing an id map to one stored row.
     */
    @SerializedName("id")
    @PrimaryKey
    lateinit var id: String
    @SerializedName("uid")
    var uid: String? = null
    @SerializedName("size")
    var size: Int = 0
    @SerializedName("width")
    var width: Int = 0
    @SerializedName("height")
    var height: Int = 0
    @SerializedName("orientation")
    var orientation: Int = 0
    @SerializedName("url")
    var url: String? = null
    @SerializedName("image_url")
    var imageUrl: String? = null
    @SerializedName("preview_url")
    var previewUrl: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("star_id")
    var starId: String? = null
    @SerializedName("comments_count")
    var commentsCount: Int = 0
    @SerializedName("category")
    var category: String? = null
    @SerializedName("description")
    var description: String? = null
    @SerializedName("name")
    var name: String = "Unknown"
    @SerializedName("channel_id")
    var channelId: String? = null
    @SerializedName("type")
    var type: String? = null
    @SerializedName("message")
    @Ignore
    var msg: Msg? = null

    @SerializedName("source")
    var source: String? = null

    /**
     * uid can be null and the result is nullable, so callers must handle a missing uploader.
     */
    fun getUploader(realm: Realm): Member? = MemberHelper.getMemberById(realm, uid)


}
