/*
 * Maps a JSON object onto a Robot Realm model in one of three ways: it creates a new row, updates
 * an existing row found by its id, or builds a detached instance that is never stored.
 * saveOrUpdate is the entry point. It reads the id, looks the row up, and hands off to insert for
 * a new id or to updateFromJson for a known one, then calls the optional config callback with a
 * flag telling which path ran. Each method writes inside the caller's open transaction when there
 * is one and otherwise opens its own with executeTransaction, so no write transaction is ever
 * nested. insert demands a few keys and rejects the whole object without them, while
 * updateFromJson applies only the keys that are present.
 */
package unnamed

import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optBooleanOrNull
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.Robot
import io.realm.Realm
import org.json.JSONObject

object RobotRealmStore {
    /**
     * Returns the created or updated Robot, or null when json is null or has no String id. The
     * config callback receives true for a newly built object and false for an existing one that
     * was updated, so callers can tell the two paths apart.
     */
    fun saveOrUpdate(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((realm: Realm, obj: Robot, changed: Boolean) -> Unit)? = null): Robot? {
        if (json == null) return null
        // The id must be a String; a numeric id fails the safe cast, so the call logs and returns
        // null.
        val id = json.optObject(RobotJsonKeys.id) as? String ?: run {
            Logger.d("can't find primary key '${RobotJsonKeys.id}' for $json")
            return null
        }
        // Detached mode skips the lookup entirely. A Robot is built from json even if a row with
        // that id already exists, and config always reports changed as true.
        if (!needSaveToRealm) {
            return insert(realm, json, needSaveToRealm = needSaveToRealm) { realm, obj -> config?.invoke(realm, obj, true) }
        }
        // Realm cannot begin a write transaction on a Realm that is already in one. Here the
        // lookup and write join the caller's transaction and commit with it.
        return if (realm.isInTransaction) {
            // The lookup must come first because createObject with a primary key fails when a row
            // with that key exists, so a known id has to go through updateFromJson instead.
            val currObj = realm.where(Robot::class.java).equalTo(BotKeys.id, id).findFirst()
            if (currObj == null) {
                insert(realm, json, needSaveToRealm = needSaveToRealm) { realm, obj -> config?.invoke(realm, obj, true) }
            } else {
                // shouldUpdateMeta keeps its false default here, so the stored meta of an existing
                // Robot is left as it is on this path.
                updateFromJson(realm, currObj, json, needSaveToRealm = needSaveToRealm)
                config?.invoke(realm, currObj, false)
                currObj
            }
        } else {
            // The result is captured from inside the lambda because executeTransaction returns
            // nothing; it stays null if insert rejected the json.
            var obj: Robot? = null
            // Inside this block insert and updateFromJson see isInTransaction as true, so neither
            // opens a transaction of its own.
            realm.executeTransaction {
                val currObj = realm.where(Robot::class.java).equalTo(BotKeys.id, id).findFirst()
                obj = if (currObj == null) {
                    insert(realm, json, needSaveToRealm = needSaveToRealm) { realm, obj -> config?.invoke(realm, obj, true) }
                } else {
                    updateFromJson(realm, currObj, json, needSaveToRealm = needSaveToRealm)
                    config?.invoke(realm, currObj, false)
                    currObj
                }
            }
            // If the block throws, executeTransaction cancels the write and rethrows, so this line
            // is not reached.
            obj
        }
    }

    // builds a Robot from json, opening a transaction if none is active; null if a required key is missing
    fun insert(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, config: ((realm: Realm, obj: Robot) -> Unit)?): Robot? {
        if (json == null) {
            Logger.d("create Robot with null json")
            return null
        }
        // Only id, isInactive, deleted and avatarUrl are required. A missing or wrongly typed one
        // logs and returns null before anything is written or any meta is built.
        val id = json.optObject(RobotJsonKeys.id) as? String
        id ?: run {
            Logger.d("missing key '${RobotJsonKeys.id}'")
            return null
        }
        val inactive = json.optBooleanOrNull(RobotJsonKeys.isInactive) ?: run {
            Logger.d("missing key '${RobotJsonKeys.isInactive}'")
            return null
        }
        // Optional strings like this one end up null when the key is absent or holds a value that
        // is not a String.
        val description = json.optObject(RobotJsonKeys.description) as? String

        val deleted = json.optBooleanOrNull(RobotJsonKeys.deleted) ?: run {
            Logger.d("missing key '${RobotJsonKeys.deleted}'")
            return null
        }
        val updated = DateParser.parse(json.optObject(RobotJsonKeys.updated))
        val uid = json.optObject(RobotJsonKeys.uid) as? String

        val name = json.optObject(RobotJsonKeys.name) as? String

        val type = json.optObject(RobotJsonKeys.type) as? String

        val created = DateParser.parse(json.optObject(RobotJsonKeys.created))

        val vchannelId = json.optObject(RobotJsonKeys.vchannelId) as? String

        val channelId = json.optObject(RobotJsonKeys.channelId) as? String

        val token = json.optObject(RobotJsonKeys.token) as? String

        val teamId = json.optObject(RobotJsonKeys.teamId) as? String

        val thirdpartyUrl = json.optObject(RobotJsonKeys.thirdpartyUrl) as? String

        val avatarUrl = json.optObject(RobotJsonKeys.avatarUrl) as? String
        if (avatarUrl == null) {
            Logger.d("missing key '${RobotJsonKeys.avatarUrl}'")
            return null
        }

        // Meta is built only after all required keys pass, so a rejected json creates none. It is
        // built before the Robot's own transaction opens and is assigned to the Robot below.
        val meta = MetaJsonHelper.createMeta(realm, json.optJsonObject(RobotJsonKeys.meta), needSaveToRealm = needSaveToRealm)


        if (realm.isInTransaction) {
            // In saving mode createObject adds a managed row keyed by id. Otherwise a plain Robot
            // is built in memory, and its fields are set without adding it to the Realm.
            val obj = if (needSaveToRealm) realm.createObject(Robot::class.java, id) else Robot().also { it.id = id }

            obj.isInactive = inactive

            obj.description = description

            obj.deleted = deleted

            obj.meta = meta

            obj.updated = updated

            obj.uid = uid

            obj.name = name

            obj.type = type

            obj.created = created

            obj.vchannelId = vchannelId

            obj.channelId = channelId

            obj.token = token

            obj.teamId = teamId

            obj.thirdpartyUrl = thirdpartyUrl

            obj.avatarUrl = avatarUrl

            // config runs after every field is set and before the surrounding transaction commits,
            // so in saving mode its changes to obj are saved together with the rest.
            config?.invoke(realm, obj)
            return obj
        } else {
            var obj: Robot? = null
            // Even in detached mode this branch opens a write transaction, though the plain Robot
            // it builds is not added to the Realm.
            realm.executeTransaction {
                obj = if (needSaveToRealm) realm.createObject(Robot::class.java, id) else Robot().also { it.id = id }

                obj?.isInactive = inactive

                obj?.description = description

                obj?.deleted = deleted

                obj?.meta = meta

                obj?.updated = updated

                obj?.uid = uid

                obj?.name = name

                obj?.type = type

                obj?.created = created

                obj?.vchannelId = vchannelId

                obj?.channelId = channelId

                obj?.token = token

                obj?.teamId = teamId

                obj?.thirdpartyUrl = thirdpartyUrl

                obj?.avatarUrl = avatarUrl

                // obj was assigned at the top of this same block, so the non-null assertion holds
                // whenever this line runs.
                config?.invoke(realm, obj!!)
            }
            return obj
        }
    }

    // false when json is null, true otherwise
    fun updateFromJson(realm: Realm, obj: Robot, json: JSONObject?, needSaveToRealm: Boolean = true, shouldUpdateMeta: Boolean = false): Boolean {
        // A null json changes nothing and reports false. Any non-null json reports true, even when
        // isValidRealmModel fails and no field is touched.
        if (json == null) {
            return false
        }
        if (realm.isInTransaction) {
            if (obj.isValidRealmModel()) {
                // Only keys present in json are applied, so a partial payload like {"name":"x"}
                // changes name alone and keeps every other field. For the booleans, a present key
                // whose optBooleanOrNull result is null keeps the old value.
                if (json.has(RobotJsonKeys.isInactive)) {
                    val bVal = json.optBooleanOrNull(RobotJsonKeys.isInactive)
                    if (bVal != null) {
                        obj.isInactive = bVal
                    }
                }

                // Unlike the booleans and avatarUrl, optional strings are overwritten whenever the
                // key is present: a value that is not a String, such as 5, stores null.
                if (json.has(RobotJsonKeys.description)) {
                    obj.description = json.optObject(RobotJsonKeys.description) as? String
                }

                if (json.has(RobotJsonKeys.deleted)) {
                    val bVal = json.optBooleanOrNull(RobotJsonKeys.deleted)
                    if (bVal != null) {
                        obj.deleted = bVal
                    }
                }

                // Meta is refreshed only when the caller asks and only if the Robot already has
                // one; a missing meta is not created here.
                if (shouldUpdateMeta) {
                    obj.meta?.let {
                        MetaJsonHelper.updateMeta(realm, it, json.optJsonObject(RobotJsonKeys.meta), needSaveToRealm, shouldUpdateMeta)
                    }
                }

                if (json.has(RobotJsonKeys.updated)) {
                    obj.updated = DateParser.parse(json.optObject(RobotJsonKeys.updated))
                }

                if (json.has(RobotJsonKeys.uid)) {
                    obj.uid = json.optObject(RobotJsonKeys.uid) as? String
                }

                if (json.has(RobotJsonKeys.name)) {
                    obj.name = json.optObject(RobotJsonKeys.name) as? String
                }

                if (json.has(RobotJsonKeys.type)) {
                    obj.type = json.optObject(RobotJsonKeys.type) as? String
                }

                if (json.has(RobotJsonKeys.created)) {
                    obj.created = DateParser.parse(json.optObject(RobotJsonKeys.created))
                }

                if (json.has(RobotJsonKeys.vchannelId)) {
                    obj.vchannelId = json.optObject(RobotJsonKeys.vchannelId) as? String
                }

                if (json.has(RobotJsonKeys.channelId)) {
                    obj.channelId = json.optObject(RobotJsonKeys.channelId) as? String
                }

                if (json.has(RobotJsonKeys.token)) {
                    obj.token = json.optObject(RobotJsonKeys.token) as? String
                }

                if (json.has(RobotJsonKeys.teamId)) {
                    obj.teamId = json.optObject(RobotJsonKeys.teamId) as? String
                }

                if (json.has(RobotJsonKeys.thirdpartyUrl)) {
                    obj.thirdpartyUrl = json.optObject(RobotJsonKeys.thirdpartyUrl) as? String
                }

                // avatarUrl, required in insert, is only replaced by a String. A present value
                // that is not a String is ignored, so an existing avatarUrl is never cleared.
                if (json.has(RobotJsonKeys.avatarUrl)) {
                    val strVal = json.optObject(RobotJsonKeys.avatarUrl) as? String
                    if (strVal != null) {
                        obj.avatarUrl = strVal
                    }
                }

            }
        } else {
            // This is the same field-by-field merge as the branch above, wrapped in its own
            // transaction because the caller has none open.
            realm.executeTransaction {
                if (obj.isValidRealmModel()) {
                    if (json.has(RobotJsonKeys.isInactive)) {
                        val bVal = json.optBooleanOrNull(RobotJsonKeys.isInactive)
                        if (bVal != null) {
                            obj.isInactive = bVal
                        }
                    }

                    if (json.has(RobotJsonKeys.description)) {
                        obj.description = json.optObject(RobotJsonKeys.description) as? String
                    }

                    if (json.has(RobotJsonKeys.deleted)) {
                        val bVal = json.optBooleanOrNull(RobotJsonKeys.deleted)
                        if (bVal != null) {
                            obj.deleted = bVal
                        }
                    }

                    if (shouldUpdateMeta) {
                        obj.meta?.let {
                            MetaJsonHelper.updateMeta(realm, it, json.optJsonObject(RobotJsonKeys.meta), needSaveToRealm, shouldUpdateMeta)
                        }
                    }

                    if (json.has(RobotJsonKeys.updated)) {
                        obj.updated = DateParser.parse(json.optObject(RobotJsonKeys.updated))
                    }

                    if (json.has(RobotJsonKeys.uid)) {
                        obj.uid = json.optObject(RobotJsonKeys.uid) as? String
                    }

                    if (json.has(RobotJsonKeys.name)) {
                        obj.name = json.optObject(RobotJsonKeys.name) as? String
                    }

                    if (json.has(RobotJsonKeys.type)) {
                        obj.type = json.optObject(RobotJsonKeys.type) as? String
                    }

                    if (json.has(RobotJsonKeys.created)) {
                        obj.created = DateParser.parse(json.optObject(RobotJsonKeys.created))
                    }

                    if (json.has(RobotJsonKeys.vchannelId)) {
                        obj.vchannelId = json.optObject(RobotJsonKeys.vchannelId) as? String
                    }

                    if (json.has(RobotJsonKeys.channelId)) {
                        obj.channelId = json.optObject(RobotJsonKeys.channelId) as? String
                    }

                    if (json.has(RobotJsonKeys.token)) {
                        obj.token = json.optObject(RobotJsonKeys.token) as? String
                    }

                    if (json.has(RobotJsonKeys.teamId)) {
                        obj.teamId = json.optObject(RobotJsonKeys.teamId) as? String
                    }

                    if (json.has(RobotJsonKeys.thirdpartyUrl)) {
                        obj.thirdpartyUrl = json.optObject(RobotJsonKeys.thirdpartyUrl) as? String
                    }

                    if (json.has(RobotJsonKeys.avatarUrl)) {
                        val strVal = json.optObject(RobotJsonKeys.avatarUrl) as? String
                        if (strVal != null) {
                            obj.avatarUrl = strVal
                        }
                    }

                }
            }
        }

        return true
    }

}
