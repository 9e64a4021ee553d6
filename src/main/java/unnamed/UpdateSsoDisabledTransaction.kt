/*
 * Realm transaction that sets an SsoDisabled's type from json for
 * SsoDisabledMapper.updateSsoDisabled when no write is open.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.global.model.SsoDisabled
import io.realm.Realm
import org.json.JSONObject

internal class UpdateSsoDisabledTransaction(
        private val realm: Realm,
        private val ref: () -> Unit,
        private val ssoDisabled: SsoDisabled,
        private val json: JSONObject
) : Realm.Transaction {
    override fun execute(realm: Realm?) {
        // The field is changed only for a valid model and only when the key is present. A
        // non-String value sets type to null.
        if (ssoDisabled.isValidRealmModel) {
            if (json.has(TypeKeys.type)) {
                ssoDisabled.type = json.optObject(TypeKeys.type) as? String
            }
        }

        // ref runs whether or not anything changed.
        ref()
    }
}
