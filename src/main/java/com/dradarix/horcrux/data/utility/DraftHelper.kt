/*
 * Stores per-channel draft text on the channel record. setDraft and removeDraft both go through
 * updateDraftImpl, with null meaning removal.
 */
package com.dradarix.horcrux.data.utility

import dradarix.com.korealm_lib.safeExecuteTransaction
import com.dradarix.horcrux.data.fetchOrCreate
import com.dradarix.horcrux.data.personal.model.Conversation
import io.realm.Realm

/**
 *
 *  DraftHelper
 *  Helper class of Draft relationship
 *
 */
object DraftHelper {
  fun setDraft(realm: Realm, vchannelId: String, draft: String) {
    updateDraftImpl(realm, vchannelId, draft)
  }

  fun getDraft(realm: Realm, vchannelId: String): String? {
    val vchannel = VChannelHelper.fetch(realm, vchannelId) ?: return null

    return vchannel.draftText
  }

  fun removeDraft(realm: Realm, vchannelId: String) {
    updateDraftImpl(realm, vchannelId, null)
  }

  private fun updateDraftImpl(realm: Realm, vchannelId: String, draft: String?) {
    // Nothing is written when the channel isn't found.
    val vchannel = VChannelHelper.fetch(realm, vchannelId) ?: return

    // A null result from fetchOrCreate also ends the update.
    val conversation = realm.fetchOrCreate<Conversation>(vchannelId) ?: return

    // An unchanged draft skips the transaction entirely.
    if (vchannel.draftText == draft) return

    realm.safeExecuteTransaction {
      vchannel.draftText = draft
      // Only a non-null draft moves the conversation timestamp to the current time.
      if (draft != null)
        conversation.updateTsIfNeed(System.currentTimeMillis())
    }
  }
}
