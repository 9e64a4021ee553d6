/*
 * Resolves a JSON array of objects carrying a "uid" key into a RealmList of Member objects looked
 * up through MemberHelper; any other input gives an empty list.
 */
package com.dradarix.horcrux.data.transformer

import dradarix.com.korealm_lib.mapJsonArrayNotNull
import dradarix.com.korealm_lib.toRealmList
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.MemberHelper
import io.realm.Realm
import io.realm.RealmList
import org.json.JSONArray
import org.json.JSONObject

object UidToMemberTransformer {
    fun transform(realm: Realm, o: Any?, updateOrInsert: Boolean = true): RealmList<Member> {
        if (o is JSONArray) {
            return o.mapJsonArrayNotNull<Member> { json ->
                (json as? JSONObject)?.let {
                    // getString throws a JSONException when an object has no "uid".
                    val id = it.getString("uid")
                    MemberHelper.getMemberById(realm, id)
                }
            }.toRealmList()
        }
        return RealmList<Member>()
    }
}
