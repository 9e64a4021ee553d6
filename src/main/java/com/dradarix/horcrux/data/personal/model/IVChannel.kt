/*
 * Common contract for Realm conversation models, carrying identity, display data, unread and
 * mention counters, read and hide timestamps, draft text and a star id.
 */
package com.dradarix.horcrux.data.personal.model

import io.realm.RealmModel

interface IVChannel : RealmModel {
  var id: String
  var vchannelId: String
  val avatar: String?
  val displayName: String?
  var name: String?
  var unreadCount: Int
  var preference: ChannelPreference?
  var oldestMessageKey: String?
  var draftText: String?
  var hideTs: Long
  var readTs: Long
  var mentionCount: Int
  var isInactive: Boolean
  var isDirty: Boolean
  var starId: String?
  val isCommonChannel: Boolean get() = this !is Sender // Member is the only IVChannel that is a Sender
}
