package com.dradarix.horcrux.data.personal.model

import com.dradarix.horcrux.data.utility.MemberHelper
import com.google.gson.a.c_2
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

open class BearyFile: RealmObject() {
    /**
     * Plain strings are wrapped in BearyString so they can be held in a RealmList.
     */
    @c_2(a = "vcids")
    var vcids: RealmList<BearyString> = RealmList()
    @c_2(a = "filename")
    var filename: String? = null
    @c_2(a = "mime")
    var mime: String? = null
    @c_2(a = "team_id")
    var teamId: String? = null
    @c_2(a = "created")
    var created: Date? = null
    @c_2(a = "updated")
    var updated: Date? = null
    @c_2(a = "is_public")
    var isPublic: Boolean = false
    @c_2(a = "inactive")
    var isInactive: Boolean = false
    @c_2(a = "deleted")
    var isDeleted: Boolean = false
    @c_2(a = "id")
    @PrimaryKey
    lateinit var id: String
    @c_2(a = "uid")
    var uid: String? = null
    @c_2(a = "size")
    var size: Int = 0
    @c_2(a = "width")
    var width: Int = 0
    @c_2(a = "height")
    var height: Int = 0
    @c_2(a = "orientation")
    var orientation: Int = 0
    @c_2(a = "url")
    var url: String? = null
    @c_2(a = "image_url")
    var imageUrl: String? = null
    @c_2(a = "preview_url")
    var previewUrl: String? = null
    @c_2(a = "title")
    var title: String? = null
    @c_2(a = "star_id")
    var starId: String? = null
    @c_2(a = "comments_count")
    var commentsCount: Int = 0
    @c_2(a = "category")
    var category: String? = null
    @c_2(a = "description")
    var description: String? = null
    /**
     * Falls back to "Unknown" when the payload carries no name, keeping the field non-null.
     */
    @c_2(a = "name")
    var name: String = "Unknown"
    @c_2(a = "channel_id")
    var channelId: String? = null
    @c_2(a = "type")
    var type: String? = null
    /**
     * Ignored by Realm, so the message is only present on freshly parsed objects and is gone once
     * the file is read back from the database.
     */
    @c_2(a = "message")
    @Ignore
    var msg: Msg? = null

    @c_2(a = "source")
    var source: String? = null

    /**
     * Looks the uploader up by uid in the given realm; the result is null when no member is found.
     */
    fun getUploader(realm: Realm): Member? = MemberHelper.getMemberById(realm, uid)


}
