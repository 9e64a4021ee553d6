/*
 * Maps JSON objects onto Announcement records in a Realm, keyed by a string channel id.
 * createOrUpdate is the entry point: it looks up the stored record with that id, then passes the
 * JSON to updateFromJson or builds a new record with createFromJson. Each write path reuses the
 * caller's open transaction if there is one and otherwise opens its own with executeTransaction.
 * Creating a record needs every field, while updating copies only the fields the JSON carries.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optLongOrNull
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.Announcement
import io.realm.Realm
import org.json.JSONObject

object AnnouncementStore {
    // config receives true when the announcement was newly created, false when an existing one was updated
    fun createOrUpdate(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, Announcement, Boolean) -> Unit)? = null): Announcement? {
        if (json == null) {
            return null
        }
        // A channel id that is absent or not a String, such as the number 42, ends the call with
        // null before any Realm work.
        val pk = json.optObject(AnnouncementJsonKeys.channelId) as? String
        if (pk == null) {
            Logger.d("can't find primary key '${AnnouncementJsonKeys.channelId}' for $json")
            return null
        }
        // Without saving, no lookup is done: a detached Announcement is built and reported to
        // config as new, even when a record with this id is already stored.
        if (!needSaveToRealm) {
            return createFromJson(realm, json, false) { r, obj -> config?.invoke(r, obj, true) }
        }
        var result: Announcement? = null
        // Inside an open transaction the lookup and write run directly, since Realm does not allow
        // nested transactions; the else branch wraps the same steps in executeTransaction.
        if (realm.isInTransaction) {
            val obj = realm.where(Announcement::class.java)
                    .equalTo(EventKeys.channelId, pk)
                    .findFirst()
            result = if (obj == null) {
                createFromJson(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
            } else {
                // The existing record is overwritten in place, and config runs afterwards with
                // false, so it sees the merged values.
                obj.updateFromJson(realm, json, needSaveToRealm, false)
                config?.invoke(realm, obj, false)
                obj
            }
        } else {
            realm.executeTransaction { r ->
                val obj = r.where(Announcement::class.java)
                        .equalTo(EventKeys.channelId, pk)
                        .findFirst()
                if (obj == null) {
                    result = createFromJson(r, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
                } else {
                    obj.updateFromJson(r, json, needSaveToRealm, false)
                    config?.invoke(r, obj, false)
                    result = obj
                }
            }
        }
        return result
    }

    /**
     * Builds a new Announcement only when all eight fields are present with the expected types;
     * any missing or mistyped field is logged and yields null, and nothing is written.
     */
    fun createFromJson(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, callback: ((Realm, Announcement) -> Unit)?): Announcement? {
        if (json == null) {
            Logger.d("create Announcement with null json")
            return null
        }
        val channelId = json.optObject(AnnouncementJsonKeys.channelId) as? String
        if (channelId == null) {
            Logger.d("missing key '${AnnouncementJsonKeys.channelId}'")
            return null
        }
        val content = json.optObject(AnnouncementJsonKeys.content) as? String
        if (content == null) {
            Logger.d("missing key '${AnnouncementJsonKeys.content}'")
            return null
        }
        val createTs = json.optObject(AnnouncementJsonKeys.createTs) as? String
        if (createTs == null) {
            Logger.d("missing key '${AnnouncementJsonKeys.createTs}'")
            return null
        }
        // optLongOrNull yields null when the key is missing, which the check below relies on.
        val readTs = json.optLongOrNull(AnnouncementJsonKeys.readTs)
        if (readTs == null) {
            Logger.d("missing key '${AnnouncementJsonKeys.readTs}'")
            return null
        }
        val teamId = json.optObject(AnnouncementJsonKeys.teamId) as? String
        if (teamId == null) {
            Logger.d("missing key '${AnnouncementJsonKeys.teamId}'")
            return null
        }
        val uid = json.optObject(AnnouncementJsonKeys.uid) as? String
        if (uid == null) {
            Logger.d("missing key '${AnnouncementJsonKeys.uid}'")
            return null
        }
        val updateAt = json.optObject(AnnouncementJsonKeys.updateAt) as? String
        if (updateAt == null) {
            Logger.d("missing key '${AnnouncementJsonKeys.updateAt}'")
            return null
        }
        val updateTs = json.optLongOrNull(AnnouncementJsonKeys.updateTs)
        if (updateTs == null) {
            Logger.d("missing key '${AnnouncementJsonKeys.updateTs}'")
            return null
        }
        var result: Announcement? = null
        // A local function lets the same steps run in the caller's transaction or a fresh one; it
        // sets result through the enclosing var.
        fun create(r: Realm) {
            val announcement = if (needSaveToRealm) {
                // createObject fixes channelId as the primary key at creation, and Realm throws if
                // a managed object with this id is already stored, which is why createOrUpdate
                // looks it up first.
                r.createObject(Announcement::class.java, channelId)
            } else {
                Announcement().apply {
                    this.channelId = channelId
                }
            }
            announcement.content = content
            announcement.createTs = createTs
            announcement.readTs = readTs
            announcement.teamId = teamId
            announcement.uid = uid
            announcement.updateAt = updateAt
            announcement.updateTs = updateTs
            // callback sees the fully populated object and, when it is managed, still runs inside
            // the transaction, so its own writes join the same commit.
            callback?.invoke(r, announcement)
            result = announcement
        }
        if (realm.isInTransaction) {
            create(realm)
        } else {
            realm.executeTransaction { r -> create(r) }
        }
        return result
    }


    /**
     * For each field, the JSON value replaces the stored one only when the key exists and has the
     * expected type, so {content: "hi"} changes content and leaves updateTs as it was; channelId
     * is never changed.
     */
    fun updateFromJson(realm: Realm, obj: Announcement, json: JSONObject?, needSaveToRealm: Boolean = true, isNew: Boolean = false): Boolean {
        if (json == null) {
            return false
        }
        fun update() {
            // An object that fails isValidRealmModel is left untouched, yet the method still
            // returns true; only a null json gives false.
            if (isValidRealmModel(obj)) {
                if (json.has(AnnouncementJsonKeys.content)) (json.optObject(AnnouncementJsonKeys.content) as? String)?.let {
                    obj.content = it
                }
                if (json.has(AnnouncementJsonKeys.createTs)) (json.optObject(AnnouncementJsonKeys.createTs) as? String)?.let {
                    obj.createTs = it
                }
                if (json.has(AnnouncementJsonKeys.readTs)) json.optLongOrNull(AnnouncementJsonKeys.readTs)?.let {
                    obj.readTs = it
                }
                if (json.has(AnnouncementJsonKeys.teamId)) (json.optObject(AnnouncementJsonKeys.teamId) as? String)?.let {
                    obj.teamId = it
                }
                if (json.has(AnnouncementJsonKeys.uid)) (json.optObject(AnnouncementJsonKeys.uid) as? String)?.let {
                    obj.uid = it
                }
                if (json.has(AnnouncementJsonKeys.updateAt)) (json.optObject(AnnouncementJsonKeys.updateAt) as? String)?.let {
                    obj.updateAt = it
                }
                if (json.has(AnnouncementJsonKeys.updateTs)) json.optLongOrNull(AnnouncementJsonKeys.updateTs)?.let {
                    obj.updateTs = it
                }
            }
        }
        if (realm.isInTransaction) {
            update()
        } else {
            realm.executeTransaction { _ ->
                update()
            }
        }
        return true
    }

}
