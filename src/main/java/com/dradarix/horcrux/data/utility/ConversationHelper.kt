/*
 * Keeps Realm Conversation records in step with their channels and messages. createFromMsgIfNeed
 * fetches or creates the conversation for a message's channel id, links the channel and its
 * starred state, and bumps the timestamp. It then drops the conversation again if the channel's
 * hide timestamp is later than the message. Lookups go through getConversationByVid, and writes
 * run inside safeExecuteTransaction.
 */
package com.dradarix.horcrux.data.utility

import dradarix.com.korealm_lib.safeExecuteTransaction
import com.dradarix.horcrux.data.fetchOrCreate
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import unnamed.ConversationFieldNames
import unnamed.ConversationFinder

/**
 *
 *  ConversationHelper
 *  Helper class of [Conversation]
 *
 */
object ConversationHelper {
  fun createFromMsgIfNeed(realm: Realm, msg: Msg): Conversation? {
    val vchannelId = msg.vchannelId

    // The channel is linked only when the stored reference doesn't match the conversation's id. If
    // the channel can't be fetched, the block returns c unlinked and skips updateTsIfNeed. The !!
    // makes a null result throw.
    val conversation = realm.fetchOrCreate<Conversation>(vchannelId) { _, c, _ ->
      if (c.vchannel?.vchannelId == c.vchannelId) {
        // do nothing
      } else {
        val vchannel = VChannelHelper.fetch(realm, c.vchannelId) ?: return@fetchOrCreate c
        c.setVChannel(vchannel)
        c.starred = vchannel.starId != null
      }

      c.updateTsIfNeed(msg.createdTs)

      return@fetchOrCreate c
    } !!

    // For example, with hideTs 500 and createdTs 400, the conversation is deleted with its
    // messages kept, and null is returned. With no channel, the bound is 0.
    if ((conversation.vchannel?.hideTs ?: 0L) > msg.createdTs) {
      ConversationHelper.deleteWithRelationshipFromRealm(realm, msg.vchannelId, false)

      return null
    }
    return conversation
  }

  /**
   * Returns live results of conversations whose filter field is false, sorted descending by both
   * sort fields.
   */
  fun fetchConversationList(realm: Realm): RealmResults<Conversation> {
    return realm.where(Conversation::class.java)
        .equalTo(ConversationFieldNames.filterField(), false)
        .sort(ConversationFieldNames.primarySortField(), Sort.DESCENDING,
            ConversationFieldNames.secondarySortField(), Sort.DESCENDING)
        .findAll()
  }

  fun deleteWithRelationshipFromRealm(realm: Realm,
                                      vid: String,
                                      needDeleteMsg: Boolean = true) {

    // A missing conversation means no transaction runs at all.
    val conversation = getConversationByVid(realm, vid) ?: return

    realm.safeExecuteTransaction {
      // Unread and mention counters are reset only when the messages are deleted too.
      if (needDeleteMsg) {
        MsgHelper.getMsgs(realm, conversation.vchannelId).deleteAllFromRealm()
        conversation.vchannel?.let {
          it.unreadCount = 0
          it.mentionCount = 0
        }
      }
      conversation.deleteFromRealm()
    }
  }

  fun getConversationByVid(realm: Realm, vid: String): Conversation? {
    return ConversationFinder.findConversation(realm, vid)
  }

  fun updateConversationStarredState(realm: Realm, ivChannel: IVChannel) {
    realm.safeExecuteTransaction {
      // The lookup happens inside the transaction; a missing conversation is left untouched.
      val conv = ConversationHelper.getConversationByVid(realm, ivChannel.vchannelId) ?: return@safeExecuteTransaction
      conv.starred = ivChannel.starId != null
    }
  }
}
