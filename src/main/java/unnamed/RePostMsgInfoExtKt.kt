/*
 * Adds an extension on RePostMsgInfo that passes all four arguments unchanged to
 * RePostMsgInfoStore.updateFromJson and returns its result.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.RePostMsgInfo
import io.realm.Realm
import org.json.JSONObject

fun RePostMsgInfo.updateFromJson(realm: Realm,
                                 json: JSONObject?,
                                 needSaveToRealm: Boolean,
                                 forceUpdate: Boolean): Boolean {
    return RePostMsgInfoStore.updateFromJson(realm, this, json, needSaveToRealm, forceUpdate)
}
