/*
 * Adds an SSoMeta extension that passes its arguments unchanged to
 * SSoMetaRealmMapper.updateFromJson, with the receiver as the object to update.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.SSoMeta
import io.realm.Realm
import org.json.JSONObject

fun SSoMeta.updateFromJson(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean,
        isNew: Boolean): Boolean = SSoMetaRealmMapper.updateFromJson(
        realm,
        this,
        json,
        needSaveToRealm,
        isNew
)
