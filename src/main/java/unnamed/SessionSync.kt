/*
 * Maps JSON objects onto Session records in a Realm, keyed by the String read from
 * ConnectionColumns.domain. saveSession looks for an existing Session with that key and either
 * updates it or hands off to createSession. createSession resolves the account, tcp and oauth
 * children from nested JSON before it builds the record. updateSession can optionally push nested
 * JSON into those children and refreshes associateUrl. Each entry point reuses the caller's open
 * transaction if there is one, and otherwise wraps its work in executeTransaction.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.Session
import io.realm.Realm
import org.json.JSONObject

object SessionSync {

    fun saveSession(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        config: ((Realm, Session, Boolean) -> Unit)? = null
    ): Session? {
        // Returns null when json is null or has no String domain. With needSaveToRealm false, it
        // skips the lookup and always builds a new Session.
        json ?: return null
        val domain = optObject(json, ConnectionColumns.domain) as? String
        if (domain == null) {
            Logger.d("can't find primary key '${ConnectionColumns.domain}' for $json")
            return null
        }
        // newly created sessions report `true` to the config callback
        val createHook: ((Realm, Session) -> Unit)? = { r, m -> config?.invoke(r, m, true) }
        if (!needSaveToRealm) {
            return createSession(realm, json, needSaveToRealm, createHook)
        }
        if (realm.isInTransaction) {
            var model = realm.where(Session::class.java).equalTo(ConnectionJsonKeys.domain, domain).findFirst()
            if (model == null) {
                model = createSession(realm, json, needSaveToRealm, createHook)
            } else {
                // updateNested stays at its default of false here, so existing account, tcp and
                // oauth children are not refreshed and only associateUrl can change.
                updateSession(realm, model, json, needSaveToRealm)
                config?.invoke(realm, model, false)
            }
            return model
        } else {
            var model: Session? = null
            // The createSession call inside this lambda sees isInTransaction as true, so it reuses
            // this transaction instead of opening its own.
            realm.executeTransaction {
                model = realm.where(Session::class.java).equalTo(ConnectionJsonKeys.domain, domain).findFirst()
                if (model == null) {
                    model = createSession(realm, json, needSaveToRealm, createHook)
                } else {
                    // model is a captured var, so smart casts don't apply inside the lambda. It
                    // was just checked to be non-null.
                    updateSession(realm, model!!, json, needSaveToRealm)
                    config?.invoke(realm, model!!, false)
                }
            }
            return model
        }
    }

    fun createSession(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean,
        onCreated: ((Realm, Session) -> Unit)? = null
    ): Session? {
        if (json == null) {
            Logger.d("create Session with null json")
            return null
        }
        // If domain is absent or not a String, creation stops before any child entity is resolved.
        val domain: String = optObject(json, ConnectionColumns.domain) as? String
            ?: run {
                Logger.d("missing key '" + (ConnectionColumns.domain) + "'")
                return null
            }
        val associateUrl: String? = optObject(json, ConnectionColumns.associateUrl) as? String

        // resolve related entities
        val account = AccountJsonMapper.findOrCreateAccount(
            realm,
            optJsonObject(json, ConnectionColumns.user),
            needSaveToRealm
        )
        val tcp = TcpParser.createWithCallback(
            realm,
            optJsonObject(json, ConnectionColumns.tcp),
            needSaveToRealm
        )
        val oauth = OAuthRealmWriter.create(
            realm,
            optJsonObject(json, ConnectionColumns.oauth),
            needSaveToRealm
        )

        // The children are obtained before this branch runs, separately from the transaction
        // opened below.
        if (realm.isInTransaction) {
            val model: Session = if (needSaveToRealm) {
                // A managed object gets domain as its primary key when it is created. An unmanaged
                // Session gets domain assigned instead and is not added to the Realm here.
                realm.createObject(Session::class.java, domain)
            } else {
                Session().apply { this.domain = domain }
            }
            model.account = account
            model.tcp = tcp
            model.oauth = oauth
            model.associateUrl = associateUrl
            // onCreated runs after every field is set, so config sees a fully populated model.
            onCreated?.invoke(realm, model)
            return model
        } else {
            var created: Session? = null
            realm.executeTransaction {
                val model: Session = if (needSaveToRealm) {
                    realm.createObject(Session::class.java, domain)
                } else {
                    Session().apply { this.domain = domain }
                }
                model.account = account
                model.tcp = tcp
                model.oauth = oauth
                model.associateUrl = associateUrl
                onCreated?.invoke(realm, model)
                created = model
            }
            return created
        }
    }

    fun updateSession(
        realm: Realm,
        obj: Session,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        updateNested: Boolean = false
    ): Boolean {
        // Returns false only for null json. An invalid obj still yields true, because applyUpdate
        // just returns early.
        json ?: return false

        fun applyUpdate() {
            if (!obj.isValidRealmModel()) return

            // A child is updated only when updateNested is set and the child exists. Missing
            // children are not created, and each child receives its own nested JSON object, which
            // may be null.
            if (updateNested) {
                obj.account?.let { account ->
                    account.updateAccount(
                        realm,
                        optJsonObject(json, ConnectionColumns.user),
                        needSaveToRealm,
                        updateNested
                    )
                }
            }
            if (updateNested) {
                obj.tcp?.let { tcp ->
                    tcp.update(
                        realm,
                        optJsonObject(json, ConnectionColumns.tcp),
                        needSaveToRealm,
                        updateNested
                    )
                }
            }
            if (updateNested) {
                obj.oauth?.let { oauth ->
                    oauth.update(
                        realm,
                        optJsonObject(json, ConnectionColumns.oauth),
                        needSaveToRealm,
                        updateNested
                    )
                }
            }
            // top-level scalar(s)
            if (json.has(ConnectionColumns.associateUrl)) {
                // A present key always overwrites associateUrl, and a value that isn't a String
                // becomes null. An absent key keeps the old value.
                obj.associateUrl = optObject(json, ConnectionColumns.associateUrl) as? String
            }
        }

        if (realm.isInTransaction) {
            applyUpdate()
        } else {
            realm.executeTransaction { applyUpdate() }
        }
        return true
    }
}
