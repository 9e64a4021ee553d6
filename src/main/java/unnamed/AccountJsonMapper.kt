/*
 * Maps a JSON user profile onto a Realm Account: findOrCreateAccount looks the account up by id
 * and hands off to updateAccount if it exists or to createAccount if it doesn't. Each write step
 * checks realm.isInTransaction and opens its own transaction only when none is running, so these
 * methods can be called from inside a caller's transaction as well as outside one. When
 * needSaveToRealm is false, a standalone Account is built and is never looked up or stored. The
 * optional config callback is told whether the account was newly created (true) or updated
 * (false).
 */
package unnamed

import dradarix.com.korealm_lib.date.DateParser
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.Account
import io.realm.Realm
import org.json.JSONObject

object AccountJsonMapper {

  /**
   * Returns null when json is null or has no String id; otherwise it returns the existing or new
   * Account, after running config on it.
   */
  fun findOrCreateAccount(
      realm: Realm,
      json: JSONObject?,
      needSaveToRealm: Boolean = true,
      config: ((Realm, Account, Boolean) -> Unit)? = null
  ): Account? {

    if (json == null) {
      return null
    }

    // The cast with as? means an id given as a JSON number yields null, so the method logs and
    // returns null.
    val id = json.optObject(UserProfileKeys.id) as? String

    if (id == null) {
      Logger.d("can't find primary key '${UserProfileKeys.id}' for $json")
      return null
    }

    var ret: Account? = null

    // Without saving, no lookup is done: a new unmanaged Account is always built, and config is
    // told true.
    if (!needSaveToRealm) {

      ret = createAccount(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }

    } else if (realm.isInTransaction) {

      // A caller's transaction is already open, so the lookup and write run in it directly instead
      // of opening another.
      ret = realm.where(Account::class.java).equalTo(UserKeys.idKey, id).findFirst()

      if (ret == null) {
        ret = createAccount(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
      } else {
        updateAccount(realm, ret!!, json, needSaveToRealm)
        config?.invoke(realm, ret!!, false)
      }

    } else {

      // Lookup and create or update share one transaction; inside it isInTransaction is true, so
      // createAccount and updateAccount do not open their own.
      realm.executeTransaction {

        ret = realm.where(Account::class.java).equalTo(UserKeys.idKey, id).findFirst()

        if (ret == null) {
          ret = createAccount(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
        } else {
          updateAccount(realm, ret!!, json, needSaveToRealm)
          config?.invoke(realm, ret!!, false)
        }
      }
    }

    return ret
  }

  /**
   * Reads every field before any write, including the preference built by
   * AccountPreferenceJsonMapper, and then assigns them all. A key missing from the JSON ends up as
   * null here, whereas updateAccount leaves such a field as it was.
   */
  fun createAccount(
      realm: Realm,
      json: JSONObject?,
      needSaveToRealm: Boolean,
      config: ((Realm, Account) -> Unit)?): Account? {

    if (json == null) {
      Logger.d("create Account with null json")
      return null
    }

    val id = json.optObject(UserProfileKeys.id) as? String
    if (id == null) {
      Logger.d("missing key '${UserProfileKeys.id}'")
      return null
    }

    val name = json.optObject(UserProfileKeys.name) as? String
    val fullName = json.optObject(UserProfileKeys.fullName) as? String
    val email = json.optObject(UserProfileKeys.email) as? String
    val mobile = json.optObject(UserProfileKeys.mobile) as? String
    val avatarUrl = json.optObject(UserProfileKeys.avatarUrl) as? String
    val presence = json.optObject(UserProfileKeys.presence) as? String
    val created = DateParser.parse(json.optObject(UserProfileKeys.created))
    val role = json.optObject(UserProfileKeys.role) as? String
    val type = json.optObject(UserProfileKeys.type) as? String
    val preference = AccountPreferenceJsonMapper.createFromJson(realm, json.optJsonObject(UserProfileKeys.preference), needSaveToRealm)

    var ret: Account? = null

    if (realm.isInTransaction) {

      // When saving, the managed object is created with id as its primary key; findOrCreateAccount
      // reaches this only after its lookup found no account with that id.
      ret = if (needSaveToRealm) {
        realm.createObject(Account::class.java, id)
      } else {
        Account().apply { this.id = id }
      }

      ret!!.let {
        it.name = name
        it.fullName = fullName
        it.email = email
        it.mobile = mobile
        it.avatarUrl = avatarUrl
        it.presence = presence
        it.created = created
        it.role = role
        it.type = type
        it.accountPreference = preference
        // config runs after all fields are assigned, so it sees the filled-in account.
        config?.invoke(realm, ret!!)
      }

    } else {
      // These are the same steps as above, wrapped in a transaction of this method's own.
      realm.executeTransaction {

        ret = if (needSaveToRealm) {
          realm.createObject(Account::class.java, id)
        } else {
          Account().apply { this.id = id }
        }

        ret!!.let {
          it.name = name
          it.fullName = fullName
          it.email = email
          it.mobile = mobile
          it.avatarUrl = avatarUrl
          it.presence = presence
          it.created = created
          it.role = role
          it.type = type
          it.accountPreference = preference
          config?.invoke(realm, ret!!)
        }
      }
    }

    return ret
  }

  /**
   * Only keys present in json are written; a key that is present but holds a non-String value sets
   * the field to null. Returns false only when json is null, and true even if obj was invalid and
   * nothing was written.
   */
  fun updateAccount(realm: Realm, obj: Account, json: JSONObject?, needSaveToRealm: Boolean = true, updatePreference: Boolean = false): Boolean {
    if (json == null) {
      return false
    }

    if (realm.isInTransaction) {
      // Writes are skipped when obj fails isValidRealmModel.
      if (obj.isValidRealmModel()) {
        if (json.has(UserProfileKeys.name)) obj.name = json.optObject(UserProfileKeys.name) as? String
        if (json.has(UserProfileKeys.fullName)) obj.fullName = json.optObject(UserProfileKeys.fullName) as? String
        if (json.has(UserProfileKeys.email)) obj.email = json.optObject(UserProfileKeys.email) as? String
        if (json.has(UserProfileKeys.mobile)) obj.mobile = json.optObject(UserProfileKeys.mobile) as? String
        if (json.has(UserProfileKeys.avatarUrl)) obj.avatarUrl = json.optObject(UserProfileKeys.avatarUrl) as? String
        if (json.has(UserProfileKeys.presence)) obj.presence = json.optObject(UserProfileKeys.presence) as? String
        if (json.has(UserProfileKeys.created)) obj.created = DateParser.parse(json.optObject(UserProfileKeys.created))
        if (json.has(UserProfileKeys.role)) obj.role = json.optObject(UserProfileKeys.role) as? String
        if (json.has(UserProfileKeys.type)) obj.type = json.optObject(UserProfileKeys.type) as? String
        // The preference changes only when updatePreference is set and the account already has
        // one; no new preference is created here.
        if (updatePreference) {
          obj.accountPreference?.let {
            it.saveToRealm(realm, json.optJsonObject(UserProfileKeys.preference), needSaveToRealm, updatePreference)
          }
        }
      }
    } else {
      realm.executeTransaction {
        if (obj.isValidRealmModel()) {
          if (json.has(UserProfileKeys.name)) obj.name = json.optObject(UserProfileKeys.name) as? String
          if (json.has(UserProfileKeys.fullName)) obj.fullName = json.optObject(UserProfileKeys.fullName) as? String
          if (json.has(UserProfileKeys.email)) obj.email = json.optObject(UserProfileKeys.email) as? String
          if (json.has(UserProfileKeys.mobile)) obj.mobile = json.optObject(UserProfileKeys.mobile) as? String
          if (json.has(UserProfileKeys.avatarUrl)) obj.avatarUrl = json.optObject(UserProfileKeys.avatarUrl) as? String
          if (json.has(UserProfileKeys.presence)) obj.presence = json.optObject(UserProfileKeys.presence) as? String
          if (json.has(UserProfileKeys.created)) obj.created = DateParser.parse(json.optObject(UserProfileKeys.created))
          if (json.has(UserProfileKeys.role)) obj.role = json.optObject(UserProfileKeys.role) as? String
          if (json.has(UserProfileKeys.type)) obj.type = json.optObject(UserProfileKeys.type) as? String
          if (updatePreference) {
            obj.accountPreference?.let {
              it.saveToRealm(realm, json.optJsonObject(UserProfileKeys.preference), needSaveToRealm, updatePreference)
            }
          }
        }
      }
    }
    return true
  }
}
