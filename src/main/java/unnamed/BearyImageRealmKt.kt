/*
 * Extension that forwards to ImageRealmHelper.updateImage; the result is false only when json is
 * null.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.BearyImage
import io.realm.Realm
import org.json.JSONObject

fun BearyImage.syncFromJson(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, notifyChanges: Boolean) = ImageRealmHelper.updateImage(realm = realm, obj = this, json = json, needSaveToRealm = needSaveToRealm, notifyChanges = notifyChanges)
