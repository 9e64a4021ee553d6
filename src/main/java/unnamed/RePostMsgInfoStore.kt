/*
 * Builds and refreshes RePostMsgInfo records from JSONObject payloads inside a Realm write
 * transaction. createOrUpdate reads the id from the JSON and looks for a stored record with it. If
 * there is none it calls createFromJson, otherwise updateFromJson, and then runs the optional
 * config callback with true for a new object and false for an existing one. Each write path first
 * checks realm.isInTransaction and writes straight into an open transaction, or else opens its own
 * with executeTransaction, because Realm does not let a second transaction begin inside an open
 * one.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optLong
import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.personal.model.RePostMsgInfo
import io.realm.Realm
import org.json.JSONObject
import util.log.e

object RePostMsgInfoStore {

    /**
     * Returns null when json is null or its primary key is absent or not a String. Otherwise it
     * returns the created or updated object, or null if createFromJson rejects the JSON.
     */
    fun createOrUpdate(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true,
                       config: ((Realm, RePostMsgInfo, Boolean) -> Unit)? = null): RePostMsgInfo? {
        if (json == null) {
            return null
        }

        // search primary key
        val primaryKeyValue = optObject(json, RePostMsgInfoKeys.primaryKey()) as? String
        if (primaryKeyValue == null) {
            e("can't find primary key '${RePostMsgInfoKeys.primaryKey()}' for $json")
            return null
        }

        // an object that is not saved to realm is only built from json
        if (!needSaveToRealm) {
            return createFromJson(realm, json, needSaveToRealm) { r, obj ->
                config?.invoke(r, obj, true)
            }
        }

        // create or update object, only from json
        var createdOrUpdatedObject: RePostMsgInfo? = null
        // The lookup must come before creation because createObject with an id that is already
        // stored fails on the primary key constraint. Doing both in one transaction keeps the
        // check and the write together.
        if (realm.isInTransaction) {
            val obj = realm.where(RePostMsgInfo::class.java)
                    .equalTo(SendMessageKeys.id, primaryKeyValue)
                    .findFirst()
            if (null == obj) {
                createdOrUpdatedObject = createFromJson(realm, json, needSaveToRealm) { r, obj ->
                    config?.invoke(r, obj, true)
                }
            } else {
                // updateFromJson is called with its default forceUpdate of false. config runs
                // after the fields are written, so it sees the updated values.
                updateFromJson(realm, obj, json, needSaveToRealm)
                config?.invoke(realm, obj, false)
                createdOrUpdatedObject = obj
            }
        } else {
            // executeTransaction returns nothing, so the result leaves through
            // createdOrUpdatedObject, which the lambda assigns before the call returns.
            realm.executeTransaction {
                val obj = realm.where(RePostMsgInfo::class.java)
                        .equalTo(SendMessageKeys.id, primaryKeyValue)
                        .findFirst()
                if (null == obj) {
                    createdOrUpdatedObject = createFromJson(realm, json, needSaveToRealm) { r, obj ->
                        config?.invoke(r, obj, true)
                    }
                } else {
                    updateFromJson(realm, obj, json, needSaveToRealm)
                    config?.invoke(realm, obj, false)
                    createdOrUpdatedObject = obj
                }
            }
        }
        return createdOrUpdatedObject
    }

    /**
     * Logs and returns null when json is null or a required field is missing: key, the primary key
     * and vchannelId as Strings, and createdTs as a Long. text, subType, teamId, uid and robotId
     * are optional and are stored as null when absent or not Strings.
     */
    fun createFromJson(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, block: ((Realm, RePostMsgInfo) -> Unit)?): RePostMsgInfo? {

        if (json == null) {
            e("create RePostMsgInfo with null json")
            return null
        }

        // required keys
        val key = optObject(json, RePostMsgInfoKeys.key()) as? String ?: run {
            e("missing key '${RePostMsgInfoKeys.key()}'")
            return null
        }
        val id = optObject(json, RePostMsgInfoKeys.primaryKey()) as? String ?: run {
            e("missing key '${RePostMsgInfoKeys.primaryKey()}'")
            return null
        }
        val vchannelId = optObject(json, RePostMsgInfoKeys.vchannelId()) as? String ?: run {
            e("missing key '${RePostMsgInfoKeys.vchannelId()}'")
            return null
        }
        val text = optObject(json, RePostMsgInfoKeys.text()) as? String
        val subType = optObject(json, RePostMsgInfoKeys.subType()) as? String
        val teamId = optObject(json, RePostMsgInfoKeys.teamId()) as? String
        val uid = optObject(json, RePostMsgInfoKeys.uid()) as? String
        val robotId = optObject(json, RePostMsgInfoKeys.robotId()) as? String
        val createdTs = optLong(json, RePostMsgInfoKeys.createdTs()) ?: run {
            e("missing key '${RePostMsgInfoKeys.createdTs()}'")
            return null
        }

        if (realm.isInTransaction) {
            // create object
            val obj = if (needSaveToRealm) {
                realm.createObject(RePostMsgInfo::class.java, id)
            } else {
                RePostMsgInfo().apply { this.id = id }
            }

            // local property
            obj.key = key
            obj.vchannelId = vchannelId
            obj.text = text
            obj.subType = subType
            obj.teamId = teamId
            obj.uid = uid
            obj.robotId = robotId
            obj.createdTs = createdTs

            // block runs after every field is set and inside the same transaction, so any changes
            // it makes to obj are committed together with the new record.
            block?.invoke(realm, obj)

            return obj
        }

        var createdObject: RePostMsgInfo? = null
        // A transaction is opened here even when needSaveToRealm is false and nothing is stored.
        realm.executeTransaction {
            // create object
            val obj = if (needSaveToRealm) {
                realm.createObject(RePostMsgInfo::class.java, id)
            } else {
                RePostMsgInfo().apply { this.id = id }
            }

            // local property
            obj.key = key
            obj.vchannelId = vchannelId
            obj.text = text
            obj.subType = subType
            obj.teamId = teamId
            obj.uid = uid
            obj.robotId = robotId
            obj.createdTs = createdTs

            block?.invoke(realm, obj)

            createdObject = obj
        }

        return createdObject
    }

    /**
     * Returns false only for a null json. Any other input yields true, even when isValidRealmModel
     * rejects obj and no field is written.
     */
    fun updateFromJson(realm: Realm,
                       obj: RePostMsgInfo,
                       json: JSONObject?,
                       needSaveToRealm: Boolean = true,
                       forceUpdate: Boolean = false): Boolean {
        if (json == null) {
            return false
        }

        if (realm.isInTransaction) {
            if (isValidRealmModel(obj)) {
                // Only keys present in json are touched. key, vchannelId and createdTs keep their
                // old value when the JSON value is not a String or Long, but the optional fields
                // are overwritten with null in that case. For example, if optObject yields the
                // number 5 for text, text becomes null, while the same value for key leaves key
                // unchanged.
                if (json.has(RePostMsgInfoKeys.key())) {
                    (optObject(json, RePostMsgInfoKeys.key()) as? String)?.let {
                        obj.key = it
                    }
                }
                if (json.has(RePostMsgInfoKeys.vchannelId())) {
                    (optObject(json, RePostMsgInfoKeys.vchannelId()) as? String)?.let {
                        obj.vchannelId = it
                    }
                }
                if (json.has(RePostMsgInfoKeys.text())) {
                    obj.text = optObject(json, RePostMsgInfoKeys.text()) as? String
                }
                if (json.has(RePostMsgInfoKeys.subType())) {
                    obj.subType = optObject(json, RePostMsgInfoKeys.subType()) as? String
                }
                if (json.has(RePostMsgInfoKeys.teamId())) {
                    obj.teamId = optObject(json, RePostMsgInfoKeys.teamId()) as? String
                }
                if (json.has(RePostMsgInfoKeys.uid())) {
                    obj.uid = optObject(json, RePostMsgInfoKeys.uid()) as? String
                }
                if (json.has(RePostMsgInfoKeys.robotId())) {
                    obj.robotId = optObject(json, RePostMsgInfoKeys.robotId()) as? String
                }
                if (json.has(RePostMsgInfoKeys.createdTs())) {
                    optLong(json, RePostMsgInfoKeys.createdTs())?.let {
                        obj.createdTs = it
                    }
                }
            }
        } else {
            // The field rules match the branch above, but here they run in a transaction of their
            // own, which commits when the block finishes or is cancelled if it throws.
            realm.executeTransaction {
                if (isValidRealmModel(obj)) {
                    if (json.has(RePostMsgInfoKeys.key())) {
                        (optObject(json, RePostMsgInfoKeys.key()) as? String)?.let {
                            obj.key = it
                        }
                    }
                    if (json.has(RePostMsgInfoKeys.vchannelId())) {
                        (optObject(json, RePostMsgInfoKeys.vchannelId()) as? String)?.let {
                            obj.vchannelId = it
                        }
                    }
                    if (json.has(RePostMsgInfoKeys.text())) {
                        obj.text = optObject(json, RePostMsgInfoKeys.text()) as? String
                    }
                    if (json.has(RePostMsgInfoKeys.subType())) {
                        obj.subType = optObject(json, RePostMsgInfoKeys.subType()) as? String
                    }
                    if (json.has(RePostMsgInfoKeys.teamId())) {
                        obj.teamId = optObject(json, RePostMsgInfoKeys.teamId()) as? String
                    }
                    if (json.has(RePostMsgInfoKeys.uid())) {
                        obj.uid = optObject(json, RePostMsgInfoKeys.uid()) as? String
                    }
                    if (json.has(RePostMsgInfoKeys.robotId())) {
                        obj.robotId = optObject(json, RePostMsgInfoKeys.robotId()) as? String
                    }
                    if (json.has(RePostMsgInfoKeys.createdTs())) {
                        optLong(json, RePostMsgInfoKeys.createdTs())?.let {
                            obj.createdTs = it
                        }
                    }
                }
            }
        }

        return true
    }

}
