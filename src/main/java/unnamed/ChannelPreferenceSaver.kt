/*
 * Builds and updates ChannelPreference objects from JSON inside Realm write transactions. Each
 * method checks realm.isInTransaction(): inside an open transaction it works directly, otherwise
 * it runs the same steps in executeTransaction, so callers need not open one. createPreference
 * delegates to buildPreference and turns its two-argument callback into the three-argument config
 * with isNewObject always true. updatePreference only touches fields whose keys appear in the
 * JSON.
 */
package unnamed

import util.log.Logger
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optNullableBoolean
import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.personal.model.ChannelPreference
import io.realm.Realm
import org.json.JSONObject

object ChannelPreferenceSaver {

    /**
     * A null json returns null without opening a transaction.
     */
    fun createPreference(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, ChannelPreference, isNewObject: Boolean) -> Unit)? = null): ChannelPreference? {
        if (json != null) {
            if (realm.isInTransaction()) {
                return buildPreference(realm, json, needSaveToRealm) { realm, preference ->
                    config?.invoke(realm, preference, true)
                }
            } else {
                var result: ChannelPreference? = null
                // Inside this block the realm is in a transaction, so buildPreference takes its
                // direct branch rather than opening a nested one.
                realm.executeTransaction {
                    result = buildPreference(realm, json, needSaveToRealm) { realm, preference ->
                        config?.invoke(realm, preference, true)
                    }
                }
                return result
            }
        }
        return null
    }

    fun buildPreference(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, callback: ((Realm, ChannelPreference) -> Unit)? = null): ChannelPreference? {
        if (json == null) {
            Logger.d("create ChannelPreference with null json")
            return null
        }
        // Values are read before any transaction; a null result leaves that field at the new
        // object's default instead of overwriting it.
        val notification = json.optObject<String>(NotificationKeys.notification)
        val mobileNotificationMute = json.optNullableBoolean(NotificationKeys.mobileNotificationMute)
        val robotNotification = json.optNullableBoolean(NotificationKeys.robotNotification)
        if (realm.isInTransaction()) {
            // With needSaveToRealm false the object is built unmanaged and is not added to the
            // realm; createObject is only reached once a transaction is open.
            val preference = (if (needSaveToRealm) realm.createObject(ChannelPreference::class.java) else ChannelPreference()).apply {
                notification?.let { this.notification = notification }
                mobileNotificationMute?.let { this.mobileNotificationMute = mobileNotificationMute }
                robotNotification?.let { this.robotNotification = robotNotification }
            }
            // The callback sees the fully filled object and runs in the same transaction, so its
            // changes commit together with the fields.
            callback?.invoke(realm, preference)
            return preference
        } else {
            var result: ChannelPreference? = null
            realm.executeTransaction {
                val preference = (if (needSaveToRealm) realm.createObject(ChannelPreference::class.java) else ChannelPreference()).apply {
                    notification?.let { this.notification = notification }
                    mobileNotificationMute?.let { this.mobileNotificationMute = mobileNotificationMute }
                    robotNotification?.let { this.robotNotification = robotNotification }
                }
                callback?.invoke(realm, preference)
                result = preference
            }
            return result
        }
    }

    fun updatePreference(realm: Realm, preference: ChannelPreference, json: JSONObject?, needSaveToRealm: Boolean = true, forceSave: Boolean = false): Boolean {
        if (json == null) return false
        if (realm.isInTransaction()) {
            // If the helper reports the model invalid, no field changes, yet the method still
            // returns true.
            if (preference.isValidRealmModel()) {
                // A key must be present and its value non-null to apply: for {"notification": "x"}
                // only notification changes, and the two boolean fields keep their current values.
                if (json.has(NotificationKeys.notification)) {
                    json.optObject<String>(NotificationKeys.notification)?.let { preference.notification = it }
                }
                if (json.has(NotificationKeys.mobileNotificationMute)) {
                    json.optNullableBoolean(NotificationKeys.mobileNotificationMute)?.let { preference.mobileNotificationMute = it }
                }
                if (json.has(NotificationKeys.robotNotification)) {
                    json.optNullableBoolean(NotificationKeys.robotNotification)?.let { preference.robotNotification = it }
                }
            }
        } else {
            realm.executeTransaction {
                // Returning from the lambda ends the block early, and the transaction commits with
                // nothing changed.
                if (!preference.isValidRealmModel()) return@executeTransaction
                if (json.has(NotificationKeys.notification)) {
                    json.optObject<String>(NotificationKeys.notification)?.let { preference.notification = it }
                }
                if (json.has(NotificationKeys.mobileNotificationMute)) {
                    json.optNullableBoolean(NotificationKeys.mobileNotificationMute)?.let { preference.mobileNotificationMute = it }
                }
                if (json.has(NotificationKeys.robotNotification)) {
                    json.optNullableBoolean(NotificationKeys.robotNotification)?.let { preference.robotNotification = it }
                }
            }
        }
        // False comes back only for null json, whatever the model's state.
        return true
    }
}
