/*
 * Builds and updates DesktopAway records from JSON objects holding the auto and manual boolean
 * flags. Each public method first checks whether the realm already has an open transaction. If so,
 * it does the work directly; otherwise it wraps the same work in a private Realm.Transaction
 * class, runs it through executeTransaction and reads the outcome back from that class's result
 * field. createWithConfig delegates to create, passing its config callback through create's
 * onCreated hook.
 */
package unnamed

import dradarix.com.korealm_lib.booleanOrNull
import dradarix.com.korealm_lib.isValidRealmModel
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.DesktopAway
import io.realm.Realm
import org.json.JSONObject

object DesktopAwayStore {

    fun create(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        onCreated: ((realm: Realm, obj: DesktopAway) -> Unit)? = null
    ): DesktopAway? {
        if (json == null) {
            Logger.d("create DesktopAway with null json")
            return null
        }

        // Both flags are required; if either one is absent or booleanOrNull yields null, creation
        // stops with null and nothing is written to the realm.
        val auto = json.booleanOrNull(ModeKeys.auto) ?: run {
            Logger.d("missing key '${ModeKeys.auto}'")
            return null
        }
        val manual = json.booleanOrNull(ModeKeys.manual) ?: run {
            Logger.d("missing key '${ModeKeys.manual}'")
            return null
        }

        // Realm only allows createObject inside a write transaction, so when none is open the work
        // is moved into CreateTransaction instead.
        return if (realm.isInTransaction) {
            // With needSaveToRealm false the object is a plain unmanaged instance that is returned
            // but not stored in the realm.
            val obj = if (needSaveToRealm) realm.createObject(DesktopAway::class.java) else DesktopAway()

            obj.auto = auto

            obj.manual = manual

            // The callback runs after both flags are set, so it sees a fully populated object and
            // can still write within the same transaction.
            onCreated?.let { it(realm, obj) }

            obj
        } else {
            val transaction = CreateTransaction(realm,
                needSaveToRealm, auto, manual, onCreated)
            realm.executeTransaction(transaction)
            // executeTransaction runs execute before it returns, so result already holds the
            // object built there.
            transaction.result
        }
    }

    /**
     * Carries values that create has already validated into a transaction, so the object is built
     * the same way as in the in-transaction branch of create.
     */
    private class CreateTransaction(
        val outerRealm: Realm,
        val needSaveToRealm: Boolean,
        val auto: Boolean,
        val manual: Boolean,
        val onCreated: ((realm: Realm, obj: DesktopAway) -> Unit)? = null
    ) : Realm.Transaction {
        /**
         * Filled by execute and read by create once executeTransaction returns.
         */
        var result: DesktopAway? = null

        override fun execute(realm: Realm) {
            val obj = if (needSaveToRealm) outerRealm.createObject(DesktopAway::class.java) else DesktopAway()

            obj.auto = auto

            obj.manual = manual

            onCreated?.let { it(outerRealm, obj) }

            result = obj
        }
    }

    /**
     * Applies a partial update: each flag changes only when its key is present and booleanOrNull
     * gives a value, so a JSON holding only manual leaves auto as it was. Returns false only for
     * null json and true otherwise, even when the object was skipped and nothing changed.
     */
    fun update(
        realm: Realm,
        obj: DesktopAway,
        json: JSONObject?,
        needSaveToRealm: Boolean,
        needReload: Boolean
    ) : Boolean {
        if (json == null) return false

        if (realm.isInTransaction) {
            // When isValidRealmModel reports false, no field is touched and the method still
            // returns true.
            if (obj.isValidRealmModel()) {

                if (json.has(ModeKeys.auto)) {
                    json.booleanOrNull(ModeKeys.auto)?.let {
                        obj.auto = it
                    }
                }

                if (json.has(ModeKeys.manual)) {
                    json.booleanOrNull(ModeKeys.manual)?.let {
                        obj.manual = it
                    }
                }
            }
        } else {
            // Outside a transaction the same key checks run inside UpdateTransaction, which
            // executeTransaction opens and commits.
            val transaction = UpdateTransaction(realm, obj, json)
            realm.executeTransaction(transaction)
        }

        return true
    }

    private class UpdateTransaction(
        private val outerRealm: Realm,
        private val obj: DesktopAway,
        private val json: JSONObject) : Realm.Transaction {
        override fun execute(realm: Realm) {
            if (obj.isValidRealmModel()) {

                if (json.has(ModeKeys.auto)) {
                    json.booleanOrNull(ModeKeys.auto)?.let {
                        obj.auto = it
                    }
                }

                if (json.has(ModeKeys.manual)) {
                    json.booleanOrNull(ModeKeys.manual)?.let {
                        obj.manual = it
                    }
                }
            }
        }
    }

    /**
     * Creates a DesktopAway and hands it to config with isNew always true; this method never looks
     * up an existing object, so config never receives false from here.
     */
    fun createWithConfig(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        config: ((realm: Realm, obj: DesktopAway, isNew: Boolean) -> Unit)? = null
    ): DesktopAway? {
        if (json == null) return null

        return if (realm.isInTransaction) {
            create(realm, json, needSaveToRealm) { it, obj ->
                config?.invoke(it, obj, true)
            }
        } else {
            val transaction = CreateWithConfigTransaction(realm,
                json, needSaveToRealm, config)
            realm.executeTransaction(transaction)
            transaction.result
        }
    }

    private class CreateWithConfigTransaction(
        val outerRealm: Realm,
        val json: JSONObject?, val needSaveToRealm: Boolean,
        val config: ((realm: Realm, obj: DesktopAway, isNew: Boolean) -> Unit)? = null
    ) : Realm.Transaction {
        var result: DesktopAway? = null

        override fun execute(realm: Realm) {
            // This runs inside the transaction that executeTransaction opened, so create takes its
            // direct branch instead of starting another. A null result from a missing key passes
            // straight through to result.
            result = create(outerRealm, json, needSaveToRealm) { it, obj ->
                config?.invoke(it, obj, true)
            }
        }
    }
}
