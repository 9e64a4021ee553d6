/*
 * Maps a JSON object onto a DND Realm model keyed by uid. save looks up an existing DND by uid and
 * either updates it or creates one through create. Each of save, create and update writes inside
 * the caller's open transaction when there is one, and otherwise opens its own with
 * executeTransaction. With needSaveToRealm false, save skips the lookup and create builds an
 * unmanaged DND. The config callback gets true for a new object and false for an updated one.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optBoolean as optBooleanOrNull
import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.personal.model.DND
import util.log.Logger
import io.realm.Realm
import org.json.JSONObject

object RealmDndSync {

  fun save(realm: Realm,
           json: JSONObject?,
           needSaveToRealm: Boolean = true,
           config: ((Realm, DND, Boolean) -> Unit)? = null): DND? {
        if (json == null) return null
        // The uid must be a JSON string; any other value fails the safe cast and save returns
        // null.
        val uid = json.optObject(DoNotDisturbKeys.uid) as? String
        if (uid == null) {
            Logger.d("can't find primary key '${DoNotDisturbKeys.uid}' for $json")
            return null
        }

        if (!needSaveToRealm) {
            // No lookup happens here, so config always reports the object as new.
            return create(realm, json, needSaveToRealm, createInstance@ { r, obj -> config?.invoke(r, obj, true) })
        }

        var result: DND? = null
        // Realm does not allow nested transactions, so an open one is reused.
        if (realm.isInTransaction) {
            val existing = realm.where(DND::class.java).equalTo(ScheduleKeys.uid, uid).findFirst()
            result = if (null == existing) {
                create(realm, json, needSaveToRealm, createInstance@ { r, obj -> config?.invoke(r, obj, true) })
            } else {
                update(realm, existing, json, needSaveToRealm)
                // config runs after the fields are updated, inside the same transaction.
                config?.invoke(realm, existing, false)
                existing
            }
        } else {
            // executeTransaction runs the block synchronously, so result is set before it is
            // returned.
            realm.executeTransaction {
                val existing = realm.where(DND::class.java).equalTo(ScheduleKeys.uid, uid).findFirst()
                result = if (null == existing) {
                    create(realm, json, needSaveToRealm, createInstance@ { r, obj -> config?.invoke(r, obj, true) })
                } else {
                    update(realm, existing, json, needSaveToRealm)
                    config?.invoke(realm, existing, false)
                    existing
                }
            }
        }
        return result
    }

    fun create(realm: Realm,
               json: JSONObject?,
               needSaveToRealm: Boolean,
               callback: ((Realm, DND) -> Unit)?): DND? {
        if (json == null) {
            Logger.d("create DND with null json")
            return null
        }
        val uid = json.optObject(DoNotDisturbKeys.uid) as? String
        if (uid == null) {
            Logger.d("missing key '${DoNotDisturbKeys.uid}'")
            return null
        }

        // end and start are assigned even when absent, which leaves them null. The flags are
        // assigned only when parsed, so DND keeps its own values otherwise.
        val end = json.optObject(DoNotDisturbKeys.end) as? String
        val start = json.optObject(DoNotDisturbKeys.start) as? String
        val manualEnabled = json.optBooleanOrNull(DoNotDisturbKeys.manualEnabled)
        val scheduleEnabled = json.optBooleanOrNull(DoNotDisturbKeys.scheduleEnabled)

        if (realm.isInTransaction) {
            val dnd: DND
            if (needSaveToRealm) {
                // Managed object with uid as primary key; Realm throws if that key already exists,
                // which is why save checks first.
                dnd = realm.createObject(DND::class.java, uid)
            } else {
                // Unmanaged object that is not stored in Realm.
                dnd = DND()
                dnd.uid = uid
            }
            dnd.end = end
            dnd.start = start
            if (manualEnabled != null) {
                dnd.manualEnabled = manualEnabled
            }
            if (scheduleEnabled != null) {
                dnd.scheduleEnabled = scheduleEnabled
            }
            callback?.invoke(realm, dnd)
            return dnd
        } else {
            var result: DND? = null
            realm.executeTransaction {
                if (needSaveToRealm) {
                    result = realm.createObject(DND::class.java, uid)
                } else {
                    result = DND()
                    result!!.uid = uid
                }
                result!!.end = end
                result!!.start = start
                if (manualEnabled != null) {
                    result!!.manualEnabled = manualEnabled
                }
                if (scheduleEnabled != null) {
                    result!!.scheduleEnabled = scheduleEnabled
                }
                // callback runs inside the transaction, after all fields are set.
                callback?.invoke(realm, result!!)
            }
            return result
        }
    }

    /**
     * Writes only keys present in json. A present end or start that is not a string is stored as
     * null, while a flag that parses to null is left unchanged.
     */
    fun update(realm: Realm,
               obj: DND,
               json: JSONObject?,
               needSaveToRealm: Boolean = true,
               isNew: Boolean = false): Boolean {
      if (null == json) return false
      if (realm.isInTransaction) {
        // Writes are skipped when isValidRealmModel is false, but true is still returned.
        if (obj.isValidRealmModel) {
          if (json.has(DoNotDisturbKeys.end)) obj.end = json.optObject(DoNotDisturbKeys.end) as? String
          if (json.has(DoNotDisturbKeys.start)) obj.start = json.optObject(DoNotDisturbKeys.start) as? String
          if (json.has(DoNotDisturbKeys.manualEnabled))
            json.optBooleanOrNull(DoNotDisturbKeys.manualEnabled)?.let { obj.manualEnabled = it }
          if (json.has(DoNotDisturbKeys.scheduleEnabled))
            json.optBooleanOrNull(DoNotDisturbKeys.scheduleEnabled)?.let { obj.scheduleEnabled = it }
        }
      } else realm.executeTransaction {
        if (obj.isValidRealmModel) {
          if (json.has(DoNotDisturbKeys.end)) obj.end = json.optObject(DoNotDisturbKeys.end) as? String
          if (json.has(DoNotDisturbKeys.start)) obj.start = json.optObject(DoNotDisturbKeys.start) as? String
          if (json.has(DoNotDisturbKeys.manualEnabled))
            json.optBooleanOrNull(DoNotDisturbKeys.manualEnabled)?.let { obj.manualEnabled = it }
          if (json.has(DoNotDisturbKeys.scheduleEnabled))
            json.optBooleanOrNull(DoNotDisturbKeys.scheduleEnabled)?.let { obj.scheduleEnabled = it }
        }
      }
      // true means only that json was non-null, not that any field changed.
      return true
    }
}
