/*
 * Maps a JSONObject of account notification and visibility settings onto AccountPreference Realm
 * objects, either by creating a new one or by patching an existing one. createFromJson and
 * buildFromJson read the same nine keys from NotificationSettingsKeys, and createFromJson adapts
 * the caller's three-argument config to buildFromJson's two-argument form. Each public method
 * checks realm.isInTransaction and either works inside the caller's open transaction or opens its
 * own with executeTransaction, so callers may call it with or without one. Fields are assigned
 * only inside a transaction, and a config callback runs after all fields are set, within that same
 * transaction.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optBoolean as optBooleanOrNull
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.AccountPreference
import io.realm.Realm
import org.json.JSONObject

object AccountPreferenceJsonMapper {

    // region create/update functions

    // Builds the object and passes update = true to the caller's config
    fun createFromJson(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((realm: Realm, obj: AccountPreference, update: Boolean) -> Unit)? = null): AccountPreference? {
        // A null json yields null here without logging and without opening a transaction.
        if (json == null) {
            return null
        }
        // Already in a transaction, so call straight through; otherwise wrap the call in
        // executeTransaction. buildFromJson then sees isInTransaction as true and takes its own
        // in-transaction branch, so no nested transaction is started.
        if (realm.isInTransaction) {
            return buildFromJson(realm, json, needSaveToRealm, { realm, obj ->
                config?.invoke(realm, obj, true)
            })
        } else {
            // Set from inside the transaction block; it stays null when buildFromJson rejects the
            // json for a missing required value.
            var result: AccountPreference? = null
            realm.executeTransaction {
                result = buildFromJson(realm, json, needSaveToRealm, { realm, obj ->
                    config?.invoke(realm, obj, true)
                })
            }
            return result
        }
    }

    /**
     * notification, robot notification and mobile notification mute are required: if any of them
     * reads back as null, the method logs that key and returns null before creating an object, so
     * a rejected json writes nothing. The other six strings are optional and are stored as null
     * when they are absent.
     */
    fun buildFromJson(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, config: ((realm: Realm, obj: AccountPreference) -> Unit)?): AccountPreference? {
        if (json == null) {
            Logger.d("create AccountPreference with null json")
            return null
        }
        // The safe cast turns a non-string value into null, so a number under this key is rejected
        // the same way as a missing key.
        val notificationOptional = json.optObject(NotificationSettingsKeys.notificationKey) as? String?
        if (notificationOptional == null) {
            Logger.d("missing key '${NotificationSettingsKeys.notificationKey}'")
            return null
        }
        val notification = notificationOptional
        // A null result from optBooleanOrNull rejects the whole json, even if the earlier
        // notification value was valid.
        val robotNotificationOptional = json.optBooleanOrNull(NotificationSettingsKeys.robotNotificationKey)
        if (robotNotificationOptional == null) {
            Logger.d("missing key '${NotificationSettingsKeys.robotNotificationKey}'")
            return null
        }
        val robotNotification = robotNotificationOptional
        val mobileNotificationMuteOptional = json.optBooleanOrNull(NotificationSettingsKeys.mobileNotificationMuteKey)
        if (mobileNotificationMuteOptional == null) {
            Logger.d("missing key '${NotificationSettingsKeys.mobileNotificationMuteKey}'")
            return null
        }
        val mobileNotificationMute = mobileNotificationMuteOptional
        val emailNotification = json.optObject(NotificationSettingsKeys.emailNotificationKey) as? String?
        val language = json.optObject(NotificationSettingsKeys.languageKey) as? String?
        val mobileVisibility = json.optObject(NotificationSettingsKeys.mobileVisibilityKey) as? String?
        val emailVisibility = json.optObject(NotificationSettingsKeys.emailVisibilityKey) as? String?
        val selfTypingVisibility = json.optObject(NotificationSettingsKeys.selfTypingVisibilityKey) as? String?
        val typingVisibility = json.optObject(NotificationSettingsKeys.typingVisibilityKey) as? String?
        if (realm.isInTransaction) {
            // With needSaveToRealm true, a managed object is created in this Realm. With false, an
            // unmanaged instance is built and is not added to the Realm here, even though this
            // code runs inside a transaction.
            val obj = when (needSaveToRealm) {
                true -> realm.createObject(AccountPreference::class.java)
                else -> AccountPreference()
            }
            obj.notification = notification
            obj.isRobotNotification = robotNotification
            obj.isMobileNotificationMute = mobileNotificationMute
            obj.emailNotification = emailNotification
            obj.language = language
            obj.mobileVisibility = mobileVisibility
            obj.emailVisibility = emailVisibility
            obj.selfTypingVisibility = selfTypingVisibility
            obj.typingVisibility = typingVisibility
            // The config runs last, so it sees every field already set and may change more of them
            // within the same transaction.
            config?.invoke(realm, obj)
            return obj
        } else {
            var result: AccountPreference? = null
            // Same steps as the branch above, inside a transaction that is opened and committed
            // here.
            realm.executeTransaction {
                val obj = when (needSaveToRealm) {
                    true -> realm.createObject(AccountPreference::class.java)
                    else -> AccountPreference()
                }
                obj.notification = notification
                obj.isRobotNotification = robotNotification
                obj.isMobileNotificationMute = mobileNotificationMute
                obj.emailNotification = emailNotification
                obj.language = language
                obj.mobileVisibility = mobileVisibility
                obj.emailVisibility = emailVisibility
                obj.selfTypingVisibility = selfTypingVisibility
                obj.typingVisibility = typingVisibility
                config?.invoke(realm, obj)
                result = obj
            }
            return result
        }
    }

    /**
     * Applies a partial update: a field changes only when its key is present in json, so absent
     * keys keep their stored values. Fields are written only when obj.isValidRealmModel() returns
     * true.
     */
    fun updateFromJson(realm: Realm, obj: AccountPreference, json: JSONObject?, needSaveToRealm: Boolean, forceUpdate: Boolean): Boolean {
        if (json == null) {
            return false
        }
        if (realm.isInTransaction) {
            if (obj.isValidRealmModel()) {
                // For notification and the two booleans, a present key whose value reads back as
                // null or has the wrong type leaves the stored value unchanged.
                if (json.has(NotificationSettingsKeys.notificationKey)) {
                    json.optObject(NotificationSettingsKeys.notificationKey)?.let { it as? String }?.let { obj.notification = it }
                }
                if (json.has(NotificationSettingsKeys.robotNotificationKey)) {
                    json.optBooleanOrNull(NotificationSettingsKeys.robotNotificationKey)?.let { obj.isRobotNotification = it }
                }
                if (json.has(NotificationSettingsKeys.mobileNotificationMuteKey)) {
                    json.optBooleanOrNull(NotificationSettingsKeys.mobileNotificationMuteKey)?.let { obj.isMobileNotificationMute = it }
                }
                // The six optional strings are assigned even when the cast fails. For example,
                // {"language": 3} sets language to null and clears its previous value.
                if (json.has(NotificationSettingsKeys.emailNotificationKey)) {
                    obj.emailNotification = json.optObject(NotificationSettingsKeys.emailNotificationKey) as? String
                }
                if (json.has(NotificationSettingsKeys.languageKey)) {
                    obj.language = json.optObject(NotificationSettingsKeys.languageKey) as? String
                }
                if (json.has(NotificationSettingsKeys.mobileVisibilityKey)) {
                    obj.mobileVisibility = json.optObject(NotificationSettingsKeys.mobileVisibilityKey) as? String
                }
                if (json.has(NotificationSettingsKeys.emailVisibilityKey)) {
                    obj.emailVisibility = json.optObject(NotificationSettingsKeys.emailVisibilityKey) as? String
                }
                if (json.has(NotificationSettingsKeys.selfTypingVisibilityKey)) {
                    obj.selfTypingVisibility = json.optObject(NotificationSettingsKeys.selfTypingVisibilityKey) as? String
                }
                if (json.has(NotificationSettingsKeys.typingVisibilityKey)) {
                    obj.typingVisibility = json.optObject(NotificationSettingsKeys.typingVisibilityKey) as? String
                }
            }
        } else {
            // Same per-key rules as the branch above, inside a transaction opened here.
            realm.executeTransaction {
                if (obj.isValidRealmModel()) {
                    if (json.has(NotificationSettingsKeys.notificationKey)) {
                        json.optObject(NotificationSettingsKeys.notificationKey)?.let { it as? String }?.let { obj.notification = it }
                    }
                    if (json.has(NotificationSettingsKeys.robotNotificationKey)) {
                        json.optBooleanOrNull(NotificationSettingsKeys.robotNotificationKey)?.let { obj.isRobotNotification = it }
                    }
                    if (json.has(NotificationSettingsKeys.mobileNotificationMuteKey)) {
                        json.optBooleanOrNull(NotificationSettingsKeys.mobileNotificationMuteKey)?.let { obj.isMobileNotificationMute = it }
                    }
                    if (json.has(NotificationSettingsKeys.emailNotificationKey)) {
                        obj.emailNotification = json.optObject(NotificationSettingsKeys.emailNotificationKey) as? String
                    }
                    if (json.has(NotificationSettingsKeys.languageKey)) {
                        obj.language = json.optObject(NotificationSettingsKeys.languageKey) as? String
                    }
                    if (json.has(NotificationSettingsKeys.mobileVisibilityKey)) {
                        obj.mobileVisibility = json.optObject(NotificationSettingsKeys.mobileVisibilityKey) as? String
                    }
                    if (json.has(NotificationSettingsKeys.emailVisibilityKey)) {
                        obj.emailVisibility = json.optObject(NotificationSettingsKeys.emailVisibilityKey) as? String
                    }
                    if (json.has(NotificationSettingsKeys.selfTypingVisibilityKey)) {
                        obj.selfTypingVisibility = json.optObject(NotificationSettingsKeys.selfTypingVisibilityKey) as? String
                    }
                    if (json.has(NotificationSettingsKeys.typingVisibilityKey)) {
                        obj.typingVisibility = json.optObject(NotificationSettingsKeys.typingVisibilityKey) as? String
                    }
                }
            }
        }
        // true only means json was non-null. It is also returned when isValidRealmModel() is false
        // and nothing was written.
        return true
    }

    // endregion
}
