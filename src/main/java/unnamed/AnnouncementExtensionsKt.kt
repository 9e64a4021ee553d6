/*
 * Lets an Announcement update itself from JSON by forwarding to AnnouncementStore.updateFromJson
 * and returning its result.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Announcement
import io.realm.Realm
import org.json.JSONObject

fun Announcement.updateFromJson(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, isNew: Boolean): Boolean {
    return AnnouncementStore.updateFromJson(realm, this, json, needSaveToRealm, isNew)
}
