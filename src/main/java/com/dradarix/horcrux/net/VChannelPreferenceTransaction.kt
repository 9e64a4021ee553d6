/*
 * Deletes, creates or updates a vchannel's preference inside a Realm transaction and stores the
 * value of the chosen branch in the result holder.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.IVChannel
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.ChannelPreferenceSaver

class VChannelPreferenceTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val vchannel: IVChannel,
        private val delete: Boolean,
        private val data: Map<String, Any?>,
        private val realmInlined: Realm
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        val exist = vchannel.preference
        // Delete removes the stored object before clearing the link; otherwise a missing
        // preference is built from the map in receiverRealm, and an existing one is updated in
        // place through realmInlined, whose return value becomes the outcome.
        val outcome = if (this.delete) {
            exist?.deleteFromRealm()
            this.vchannel.preference = null
            Unit
        } else {
            if (exist == null) {
                this.vchannel.preference = ChannelPreferenceSaver.buildPreference(receiverRealm, JSONObject(this.data))
                Unit
            } else {
                ChannelPreferenceSaver.updatePreference(this.realmInlined, exist, JSONObject(this.data))
            }
        }
        ref.element = outcome
    }
}
