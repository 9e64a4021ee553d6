/*
 * Builds and refreshes TeamPreference realm objects from JSON, where priorName is the only mapped
 * field. createOrUpdate always goes through create and never looks up an existing row.
 * updatePriorName rewrites priorName on a given object. Both write directly inside a caller's
 * transaction and otherwise open one with executeTransaction.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.TeamPreference
import io.realm.Realm
import org.json.JSONObject

/**
 * Creates and updates [TeamPreference] realm objects from JSON.
 */
object TeamPreferenceMapper {

    /**
     * Every call creates a new object, so the config flag is always true. It returns null only for
     * null JSON.
     */
    fun createOrUpdate(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, TeamPreference, Boolean) -> Unit)? = null): TeamPreference? {
        if (json == null) return null

        if (realm.isInTransaction) {
            return create(realm, json, needSaveToRealm) { _realm, it ->
                config?.invoke(_realm, it, true) }
        } else {
            var o: TeamPreference? = null
            realm.executeTransaction {
                o = create(realm, json, needSaveToRealm) { _realm, it ->
                    config?.invoke(_realm, it, true) }
            }
            return o
        }
    }

    fun create(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, config: ((Realm, TeamPreference) -> Unit)? = null): TeamPreference? {
        if (json == null) {
            Logger.d("create TeamPreference with null json")
            return null
        }

        // No key is required here: an absent or non-string priorName just yields null, and the
        // object is still created.
        val priorNameJsonValue = json.optObject(PriorNameKeys.priorName) as? String

        if (realm.isInTransaction) {
            // Managed objects are created without a primary key argument, so each call adds a
            // separate row rather than matching an existing one.
            val newObjRef = if (needSaveToRealm)
                realm.createObject(TeamPreference::class.java)
            else TeamPreference()
            newObjRef.priorName = priorNameJsonValue
            config?.invoke(realm, newObjRef)
            return newObjRef
        } else {
            var o: TeamPreference? = null
            realm.executeTransaction {
                val newObj = if (needSaveToRealm)
                    realm.createObject(TeamPreference::class.java)
                else TeamPreference()
                newObj.priorName = priorNameJsonValue
                config?.invoke(realm, newObj)
                o = newObj
            }
            return o
        }
    }

    /**
     * Returns false only for null JSON and true otherwise, whether or not priorName changed.
     */
    fun updatePriorName(realm: Realm, obj: TeamPreference, json: JSONObject?, needSaveToRealm: Boolean = true, forceUpdate: Boolean = false): Boolean {
        if (json == null) return false

        val applyUpdate: (Realm, TeamPreference, JSONObject) -> Unit = { realm, obj, json ->
            if (obj.isValidRealmModel()) {
                // When the key is present but holds a non-string, priorName is set to null rather
                // than kept; for example, {"priorName": 5} clears it. An absent key leaves it
                // unchanged.
                if (json.has(PriorNameKeys.priorName)) obj.priorName = json.optObject(PriorNameKeys.priorName) as? String
            }
        }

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
