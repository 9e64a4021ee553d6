/*
 * Lets a DND update itself from JSON by passing itself to RealmDndSync.update.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.DND
import io.realm.Realm
import org.json.JSONObject

fun DND.sync(realm: Realm, json: JSONObject?,
             needSaveToRealm: Boolean, forceUpdate: Boolean): Boolean {
    return RealmDndSync.update(realm, this, json, needSaveToRealm, forceUpdate)
}
