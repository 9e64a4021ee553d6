/*
 * Realm-stored announcement filled from JSON by Gson, plus two computed flags that are not stored.
 * Both flags read the current TeamContext and return false when there is no context.
 */
package com.dradarix.horcrux.data.personal.model

import com.dradarix.horcrux.data.personal.TeamContext
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class Announcement: RealmObject() {
    @SerializedName("uid")
    lateinit var uid: String
    @SerializedName("created_at")
    var createTs: String = ""
    @SerializedName("updated_at")
    var updateAt: String = ""
    @SerializedName("updated_ts")
    var updateTs: Long = 0
    @SerializedName("read_ts")
    var readTs: Long = 0
    /**
     * As the primary key, channel_id allows at most one stored announcement per channel id.
     */
    @SerializedName("channel_id")
    @PrimaryKey
    lateinit var channelId: String
    @SerializedName("team_id")
    lateinit var teamId: String
    @SerializedName("content")
    lateinit var content: String
    // Admins, owners and the author of the announcement may delete or edit it
    @Ignore
    var accessToDeleteOrEdit: Boolean = false
        get() {
            val context = TeamContext.current() ?: return false
            val member = context.self ?: return false
            val myUid = context.uid
            // With no self member the result is false, even for the author.
            return member.isAdminOrOwner || myUid == uid
        }
    // Shown to others than the author while there are unread updates
    @Ignore
    var needToShow: Boolean = false
        get() {
            val context = TeamContext.current() ?: return false
            val myUid = context.uid
            // Example: updateTs 200 and readTs 150 give true for a non-author; once readTs reaches
            // 200 the result is false.
            return myUid != uid &&  updateTs > readTs
        }


}
