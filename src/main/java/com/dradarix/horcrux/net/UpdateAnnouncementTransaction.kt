/*
 * Replaces a channel's announcement with one that AnnouncementStore builds in the receiver Realm
 * from the payload map wrapped in a JSONObject, all inside a Realm transaction; Unit in the result
 * holder signals completion.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Channel
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.AnnouncementStore

class UpdateAnnouncementTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val channel: Channel,
        private val data: Map<String, Any?>
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        this.channel.announcement = AnnouncementStore.createFromJson(receiverRealm, JSONObject(this.data), true, null)
        ref.element = Unit
    }
}
