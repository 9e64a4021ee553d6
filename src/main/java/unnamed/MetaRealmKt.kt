/*
 * Extension form of MetaJsonHelper.updateMeta that passes the receiver as the Meta to update.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Meta
import io.realm.Realm
import org.json.JSONObject

fun Meta.updateMeta(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, forceUpdate: Boolean): Boolean {
    return MetaJsonHelper.updateMeta(realm, this, json, needSaveToRealm, forceUpdate)
}
