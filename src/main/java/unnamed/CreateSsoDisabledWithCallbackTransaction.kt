/*
 * Realm transaction that runs SsoDisabledMapper.createSsoDisabled inside a write and hands its
 * result, which may be null, to ref.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.SsoDisabled
import io.realm.Realm
import org.json.JSONObject

internal class CreateSsoDisabledWithCallbackTransaction(
        private val realm: Realm,
        private val ref: (SsoDisabled?) -> Unit,
        private val json: JSONObject?,
        private val needSaveToRealm: Boolean,
        private val config: ((Realm, SsoDisabled, Boolean) -> Unit)?
) : Realm.Transaction {
    /**
     * The three-argument config is adapted to the two-argument form, always passing true as the
     * flag. The stored realm is used rather than the execute parameter.
     */
    override fun execute(realm: Realm?) = ref(SsoDisabledMapper.createSsoDisabled(this@CreateSsoDisabledWithCallbackTransaction.realm, json, needSaveToRealm) { r: Realm, ssoDisabled: SsoDisabled ->
        config?.invoke(r, ssoDisabled, true)
    })
}
