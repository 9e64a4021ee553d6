/*
 * Realm transaction that applies SsoMapper.updateSso's changes to an Sso when no write is open.
 * type and originalType are set only for keys that are present. With updateChildren, the existing
 * disabled and meta children are updated from their nested JSON.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.global.model.Sso
import io.realm.Realm
import org.json.JSONObject

internal class UpdateSsoTransaction(
        private val realm: Realm,
        private val ref: () -> Unit,
        private val sso: Sso,
        private val json: JSONObject,
        private val updateChildren: Boolean,
        private val needSaveToRealm: Boolean
) : Realm.Transaction {
    override fun execute(realm: Realm?) {
        if (sso.isValidRealmModel) {
            if (json.has(MetaKeys.type)) {
                sso.type = json.optObject(MetaKeys.type) as? String
            }
            if (json.has(MetaKeys.originalType)) {
                sso.orignalType = json.optObject(MetaKeys.originalType) as? String
            }
            if (updateChildren) {
                // This runs inside this transaction, so updateSsoDisabled sees isInTransaction and
                // applies directly rather than opening another write.
                sso.disabled?.updateSsoDisabled(this@UpdateSsoTransaction.realm, json.optJsonObject(MetaKeys.disabled), needSaveToRealm, updateChildren)
            }
            if (updateChildren) {
                sso.meta?.updateFromJson(this@UpdateSsoTransaction.realm, json.optJsonObject(MetaKeys.meta), needSaveToRealm, updateChildren)
            }
        }

        // ref runs even when sso is not a valid model, so the caller cannot tell whether anything
        // changed.
        ref()
    }
}
