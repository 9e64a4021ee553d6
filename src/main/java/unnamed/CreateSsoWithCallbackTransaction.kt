/*
 * Realm transaction that calls SsoMapper.createSso inside a write and passes the result, possibly
 * null, to ref.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.Sso
import io.realm.Realm
import org.json.JSONObject

internal class CreateSsoWithCallbackTransaction(
        private val realm: Realm,
        private val ref: (Sso?) -> Unit,
        private val json: JSONObject?,
        private val needSaveToRealm: Boolean,
        private val config: ((Realm, Sso, Boolean) -> Unit)?
) : Realm.Transaction {
    /**
     * Adapts the three-argument config to the two-argument form, passing true as the flag.
     */
    override fun execute(realm: Realm?) = ref(SsoMapper.createSso(this@CreateSsoWithCallbackTransaction.realm, json, needSaveToRealm) { r: Realm, sso: Sso ->
        config?.invoke(r, sso, true)
    })
}
