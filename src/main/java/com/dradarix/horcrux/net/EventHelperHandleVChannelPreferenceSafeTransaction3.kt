/*
 * Realm transaction that removes, creates or updates a channel's preference. With delete set, it
 * deletes any stored preference and clears the link. Otherwise, it builds a preference from data,
 * converted to JSON, when none exists, or updates the existing one in place.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.IVChannel
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.ChannelPreferenceSaver

class EventHelperHandleVChannelPreferenceSafeTransaction3(private val receiver: Realm, private val result: Ref.ObjectRef<Any?>, private val vchannel: IVChannel, private val delete: Boolean, private val data: Map<*, *>, private val inlinedRealm: Realm) : Realm.Transaction {
    override fun execute(realm: Realm): Unit {
        // result.element receives the value of the branch taken: Unit after deleting or building,
        // or whatever updatePreference returns.
        result.element = receiver.run {
            val targetPreference = vchannel.preference
            if (delete) {
                // The safe call skips deletion when no preference is linked, but the link is still
                // set to null.
                targetPreference?.deleteFromRealm()
                vchannel.preference = null
            } else if (targetPreference == null) {
                vchannel.preference = ChannelPreferenceSaver.buildPreference(receiver, JSONObject(data))
            } else {
                ChannelPreferenceSaver.updatePreference(inlinedRealm, targetPreference, JSONObject(data))
            }
        }
    }
}
