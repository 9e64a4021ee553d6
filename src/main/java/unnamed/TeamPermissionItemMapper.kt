/*
 * Builds and refreshes TeamPermissionItem realm objects from JSON, keyed by an integer read under
 * SortKeys.sort. createOrUpdate looks up an existing row by that key and hands off either to
 * create or to updateValue. It then runs the optional config callback with a flag that tells
 * whether the object is new. Each method writes directly when the caller already holds a
 * transaction, and otherwise wraps its writes in realm.executeTransaction. create needs both the
 * key and a string value, while updateValue changes only the value field.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.TeamPermissionItem
import com.dradarix.horcrux.data.transformer.BearyStringListTransformer
import io.realm.Realm
import org.json.JSONObject

/**
 * Creates and updates [TeamPermissionItem] realm objects from JSON.
 */
object TeamPermissionItemMapper {

    /**
     * Returns null for null JSON or a missing integer key. The third config argument is true when
     * the object came from create and false when an existing row was updated.
     */
    fun createOrUpdate(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, TeamPermissionItem, Boolean) -> Unit)? = null): TeamPermissionItem? {
        if (json == null) return null

        val primaryKeyValue = json.optInteger(SortKeys.sort)
        if (primaryKeyValue == null) {
            Logger.d("can't find primary key '${SortKeys.sort}' for $json")
            return null
        }

        // Unsaved objects skip the lookup entirely, so an existing row with the same key is
        // neither found nor changed, and config always gets true.
        if (!needSaveToRealm) {
            return create(realm, json, needSaveToRealm) { _realm, it ->
                config?.invoke(_realm, it, true) }
        }

        if (realm.isInTransaction) {
            // The lookup filters on the SortDefaults.sort field using the key read from JSON. For
            // example, a JSON sort of 3 matches a stored row whose field holds 3.
            val obj = realm.where(TeamPermissionItem::class.java).equalTo(SortDefaults.sort, primaryKeyValue).findFirst()
            return if (obj == null) {
                create(realm, json, needSaveToRealm) { _realm, it ->
                    config?.invoke(_realm, it, true) }
            } else {
                updateValue(realm, obj, json, needSaveToRealm)
                config?.invoke(realm, obj, false)
                obj
            }
        } else {
            // The result is kept in a local var because the executeTransaction block returns
            // nothing. It stays null only if create returned null.
            var o: TeamPermissionItem? = null
            realm.executeTransaction {
                val obj = realm.where(TeamPermissionItem::class.java).equalTo(SortDefaults.sort, primaryKeyValue).findFirst()
                o = if (obj == null) {
                    create(realm, json, needSaveToRealm) { _realm, it ->
                        config?.invoke(_realm, it, true) }
                } else {
                    updateValue(realm, obj, json, needSaveToRealm)
                    config?.invoke(realm, obj, false)
                    obj
                }
            }
            return o
        }
    }

    /**
     * Logs and returns null when the JSON, the integer key or the string value is missing. Options
     * are optional and always go through the transformer.
     */
    fun create(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, config: ((Realm, TeamPermissionItem) -> Unit)? = null): TeamPermissionItem? {
        if (json == null) {
            Logger.d("create TeamPermissionItem with null json")
            return null
        }

        val primaryKeyValue = json.optInteger(SortKeys.sort)
        if (primaryKeyValue == null) {
            Logger.d("missing key '${SortKeys.sort}'")
            return null
        }

        // Because of the safe cast, a value that is not a String, such as a number, counts as
        // missing and stops creation.
        val valueJsonValue = json.optObject(SortKeys.value) as? String
        if (valueJsonValue == null) {
            Logger.d("missing key '${SortKeys.value}'")
            return null
        }

        // This lambda is invoked at once, so options are transformed a single time, before the
        // transaction branch below. When the caller holds no transaction, it therefore runs
        // outside the one opened later.
        @Suppress("NAME_SHADOWING")
        val optionsJsonValue = optionsJsonValue@ {
            val json_ = json.optObject(SortKeys.`options`)
            BearyStringListTransformer.transform(realm, json_, needSaveToRealm)
        }()

        if (realm.isInTransaction) {
            // With needSaveToRealm, createObject makes a managed object that uses the key as its
            // primary key. Otherwise a plain unmanaged instance is built and gets the key assigned
            // by hand.
            val newObjRef = if (needSaveToRealm)
                realm.createObject(TeamPermissionItem::class.java, primaryKeyValue)
            else TeamPermissionItem().apply { this.sort = primaryKeyValue }
            newObjRef.value = valueJsonValue
            newObjRef.options = optionsJsonValue
            // config runs after both fields are filled, so it already sees value and options set.
            config?.invoke(realm, newObjRef)
            return newObjRef
        } else {
            var o: TeamPermissionItem? = null
            realm.executeTransaction {
                val newObj = if (needSaveToRealm)
                    realm.createObject(TeamPermissionItem::class.java, primaryKeyValue)
                else TeamPermissionItem().apply { this.sort = primaryKeyValue }
                newObj.value = valueJsonValue
                newObj.options = optionsJsonValue
                config?.invoke(realm, newObj)
                o = newObj
            }
            return o
        }
    }

    /**
     * Returns false only for null JSON; any other call returns true, even when nothing changed.
     * Only value is touched, and options and sort are left as they are.
     */
    fun updateValue(realm: Realm, obj: TeamPermissionItem, json: JSONObject?, needSaveToRealm: Boolean = true, forceUpdate: Boolean = false): Boolean {
        if (json == null) return false

        val applyUpdate: (Realm, TeamPermissionItem, JSONObject) -> Unit = { realm, obj, json ->
            if (obj.isValidRealmModel()) {
                // An object that is no longer a valid realm model, such as a deleted one, is
                // skipped. A key that is present but not a string also leaves value unchanged,
                // because the let never runs.
                if (json.has(SortKeys.value)) (json.optObject(SortKeys.value) as? String)?.let { obj.value = it }
            }
        }

        // Follows the same transaction rule as create: reuse the caller's transaction or open one
        // just for this write.
        if (realm.isInTransaction) {
            applyUpdate(realm, obj, json)
        } else {
            realm.executeTransaction {
                applyUpdate(realm, obj, json)
            }
        }
        return true
    }

}
