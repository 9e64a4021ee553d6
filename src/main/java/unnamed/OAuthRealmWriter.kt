/*
 * Creates and updates OAuth token records from JSON within Realm transactions. Creation works as
 * in MsgReceiptFactory: the three-argument create wraps its callback with isNewRecord set to true
 * and opens a transaction if none is active. The inner create needs both the token type and the
 * access token as strings, and otherwise logs the missing key and returns null. Update overwrites
 * only the fields whose keys appear in the JSON, using the caller's transaction or one it opens
 * itself.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.OAuth
import io.realm.Realm
import org.json.JSONObject

object OAuthRealmWriter {

    fun create(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        config: ((realm: Realm, oauth: OAuth, isNewRecord: Boolean) -> Unit)? = null
    ): OAuth? {
        if (json == null)
            return null

        if (realm.isInTransaction)
            return create(realm, json, needSaveToRealm) { r, o -> config?.invoke(r, o, true) }

        var result: OAuth? = null

        realm.executeTransaction {
            result = create(realm, json, needSaveToRealm) { r, o -> config?.invoke(r, o, true) }
        }
        return result
    }

    fun create(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean,
        config: ((realm: Realm, oauth: OAuth) -> Unit)?
    ): OAuth? {
        if (json == null) {
            Logger.d("create OAuth with null json")
            return null
        }

        // The elvis branch logs the key and returns null from create. Token type is checked first,
        // so if both keys are absent only token type is logged.
        val token_type: String = json.optObject<String>(TokenKeys.tokenType)
                ?: return null.also { Logger.d("missing key '${TokenKeys.tokenType}'") }

        val access_token: String = json.optObject<String>(TokenKeys.accessToken)
                ?: return null.also { Logger.d("missing key '${TokenKeys.accessToken}'") }

        if (realm.isInTransaction) {
            return (if (needSaveToRealm) realm.createObject(OAuth::class.java) else OAuth())
                .apply {
                    tokenType = token_type
                    accessToken = access_token

                    config?.invoke(realm, this)
                }
        }

        var result: OAuth? = null

        realm.executeTransaction {
            result = (if (needSaveToRealm) realm.createObject(OAuth::class.java) else OAuth()).apply {
                tokenType = token_type
                accessToken = access_token

                config?.invoke(realm, this)
            }
        }

        return result
    }

    fun update(
        realm: Realm,
        obj: OAuth,
        json: JSONObject?,
        needSaveToRealm: Boolean,
        fullUpdate: Boolean
    ): Boolean {
        // Null json is the only case that returns false. Every other path returns true, even when
        // nothing was written.
        if (json == null) {
            return false
        }

        if (realm.isInTransaction) {

            // An object that fails isValidRealmModel is left unchanged, but the call still reports
            // true.
            if (!obj.isValidRealmModel())
                return true

            // A key that is present only overwrites the field when optObject yields a non-null
            // String. Otherwise the old value stays.
            if (json.has(TokenKeys.tokenType))
                json.optObject<String>(TokenKeys.tokenType)?.also { obj.tokenType = it }

            if (json.has(TokenKeys.accessToken))
                json.optObject<String>(TokenKeys.accessToken)?.also { obj.accessToken = it }

            return true
        }

        // The same checks run inside a transaction opened here. return@executeTransaction leaves
        // only the lambda, so the method still returns true afterwards.
        realm.executeTransaction {

            if (!obj.isValidRealmModel())
                return@executeTransaction

            if (json.has(TokenKeys.tokenType))
                json.optObject<String>(TokenKeys.tokenType)?.also { obj.tokenType = it }

            if (json.has(TokenKeys.accessToken))
                json.optObject<String>(TokenKeys.accessToken)?.also { obj.accessToken = it }
        }

        return true
    }
}
