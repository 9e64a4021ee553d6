/*
 * Lets an Account update itself from JSON by passing itself to AccountJsonMapper.updateAccount,
 * with the same defaults.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.Account
import io.realm.Realm
import org.json.JSONObject

fun Account.updateAccount(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, updatePreference: Boolean = false): Boolean {
  return AccountJsonMapper.updateAccount(realm, this, json, needSaveToRealm, updatePreference)
}
