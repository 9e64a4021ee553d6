/*
 * Applies a batch of server vchannel maps to local channels in one Realm transaction. Each entry
 * needs a string id, a Double read_ts and a latest_messages list; otherwise it is logged and
 * skipped. Entries whose channel is not stored locally are skipped without logging. Pending
 * messages are refreshed once after all entries, and then result is set to Unit.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.data.utility.markRead
import io.realm.Realm
import kotlin.jvm.internal.Ref

class ConnectionManagerHandleVChannelsTransaction(
    private val receiver: Realm,
    private val result: Ref.ObjectRef<Any?>,
    private val vchannels: List<Map<String, Any?>>,
    private val realm: Realm,
    private val latestMessageCount: Int
) : Realm.Transaction {
  override fun execute(realm: Realm) {
    for (obj in vchannels) {
      val vid = obj["id"] as? String
      if (vid == null) {
        ConnectionManagerHandleVChannelsMissingVid.invoke()
        continue
      }
      // The Double is truncated, so 1234.9 becomes 1234.
      val readTs = (obj["read_ts"] as? Double)?.toLong()
      if (readTs == null) {
        ConnectionManagerHandleVChannelsMissingTs.invoke()
        continue
      }
      val ms = obj["latest_messages"] as? List<Map<String, Any?>>
      if (ms == null) {
        ConnectionManagerHandleVChannelsMissingMs.invoke()
        continue
      }
      val oldestTs = obj["oldest_unread_message_key"] as? String
      val channel = VChannelHelper.fetch(this.realm, vid) ?: continue

      channel.markRead(this.realm, readTs)
      // A missing oldest_unread_message_key stores null here.
      channel.oldestMessageKey = oldestTs

      // fewer messages than requested: merge them, otherwise replace the local ones
      if (ms.size < latestMessageCount) {
        // For example, with latestMessageCount 20, five returned messages are merged here, while
        // twenty go to the replace branch.
        MsgHelper.addOrUpdateMapMsgs(this.realm, ms, true, false)
      } else {
        MsgHelper.replaceMsgsIfNotExistInDB(this.realm, vid, ms as List<Map<String, Any>>)
      }
    }

    MsgHelper.refreshPendingMsgs(this.realm)
    result.element = Unit
  }
}
