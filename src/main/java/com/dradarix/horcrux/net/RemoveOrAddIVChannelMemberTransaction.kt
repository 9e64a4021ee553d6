/*
 * Removes or adds one member in a channel's member list inside a Realm transaction, then rebuilds
 * the channel's normalMembers and hubots lists from the updated members. Normal members are sorted
 * so the one whose id equals the channel's uid comes first. When the change concerns the current
 * user, it also flips isMemberOf and, on removal, deletes the vchannel named by vid with its
 * relations.
 */
package com.dradarix.horcrux.net

import dradarix.com.korealm_lib.toRealmList
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import io.realm.Realm
import kotlin.jvm.internal.Ref

class RemoveOrAddIVChannelMemberTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val remove: Boolean,
        private val ichannel: IChannel,
        private val uid: String,
        private val realmInlined: Realm,
        private val isSelf: Boolean,
        private val vid: String
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        if (this.remove) {
            val channel = ichannel
            // Removal keeps every member whose id differs from uid, so all entries with that id
            // go.
            val members = (ichannel.members as Iterable<Member>).filter { it.id != uid }
            channel.members = members.toRealmList()
        } else {
            val member = MemberHelper.getMemberById(realmInlined, uid)
            // Adding skips a uid with no stored member and one already listed, so repeated adds
            // never duplicate it.
            if (member != null && !ichannel.members.contains(member)) {
                ichannel.members.add(member)
            }
        }
        val vhreceiver = ichannel
        // Only Channel and SessionChannel supply a uid; any other IChannel gives an empty one to
        // the sort.
        val uid = (vhreceiver as? Channel)?.uid
                ?: (vhreceiver as? SessionChannel)?.uid
                ?: ""
        run {
            val channel = ichannel
            val normals = (ichannel.members as Iterable<Member>).filter { it.isNormalMember }.sortedWith(ChannelUidComparator<Member>(uid))
            channel.normalMembers = normals.toRealmList()
        }
        run {
            val channel = ichannel
            val hubots = (ichannel.members as Iterable<Member>).filter { !it.isNormalMember }
            channel.hubots = hubots.toRealmList()
        }
        if (isSelf) {
            ichannel.isMemberOf = !remove
            if (this.remove) {
                ConversationHelper.deleteWithRelationshipFromRealm(receiverRealm, vid)
            }
        }
        ref.element = Unit
    }
}
