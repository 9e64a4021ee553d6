/*
 * Extension that lets a DesktopAway update itself from JSON by forwarding every argument to
 * DesktopAwayStore.update.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.DesktopAway
import io.realm.Realm
import org.json.JSONObject

fun DesktopAway.update(
    realm: Realm,
    json: JSONObject?,
    needSaveToRealm: Boolean, needReload: Boolean
) : Boolean {
    return DesktopAwayStore.update(realm, this, json, needSaveToRealm, needReload)
}
