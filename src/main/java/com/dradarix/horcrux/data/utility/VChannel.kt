/*
 * Shared operations on any IVChannel: the Channel flag checks, an avatar Uri, deletion of the
 * dependent rows, and read tracking. markRead moves readTs forward inside a Realm transaction. In
 * that same transaction it calls recalculteCount, which rewrites unreadCount and mentionCount from
 * the stored messages. Only after the transaction ends can the read mark be sent to the server.
 * Deletion removes the rows that depend on the vchannel before it removes the vchannel object
 * itself.
 */
package com.dradarix.horcrux.data.utility

import android.net.Uri
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import dradarix.com.korealm_lib.safeExecuteTransaction
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.util.Locale

/**
 * What the channel kinds (channel, member, session channel) share as vchannels.
 */
object VChannel {

    /**
     * False for any vchannel that is not a Channel, such as a Member.
     */
    @JvmStatic
    fun isGeneral(vchannel: IVChannel): Boolean = (vchannel as? Channel)?.isGeneral == true

    @JvmStatic
    fun isPrivate(vchannel: IVChannel): Boolean = (vchannel as? Channel)?.isPrivate == true

    /**
     * A member's avatar is asked for at the given size; the other kinds use their own icon.
     */
    @JvmStatic
    fun getAvatarUriWithNumberSize(vchannel: IVChannel, size: Int): Uri {
        if (vchannel is Member) {
            // Locale.US keeps the digits ASCII; with size 80 the text appended after the avatar is
            // ?imageView2/1/w/80/h/80.
            return Uri.parse(String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d", vchannel.avatar, size, size))
        }
        // A null icon yields an empty Uri rather than a failure.
        return Uri.parse(vchannel.avatar ?: "")
    }

    /**
     * Removes the vchannel with its messages, conversation, preference and announcement; the
     * members it lists stay.
     */
    @JvmStatic
    fun deleteWithRelationshipFromRealm(vchannel: IVChannel, realm: Realm) {
        realm.safeExecuteTransaction {
            // The id is read before anything is deleted; when it is null, the messages and the
            // conversation are left in place.
            val vid = vchannel.vchannelId
            if (vid != null) {
                MsgHelper.deleteAllChatMsgs(realm, vid)
                ConversationHelper.deleteWithRelationshipFromRealm(realm, vid, false)
            }
            (vchannel as? Channel)?.let { channel ->
                AnnouncementHelper.deleteAnnByChannelId(realm, channel.id)
            }
            // The preference is reached through the vchannel, so it has to be deleted while the
            // vchannel is still a live object, before the next line removes it.
            vchannel.preference?.deleteFromRealm()
            io.realm.RealmObject.deleteFromRealm(vchannel)
        }
    }

    /**
     * Moves the read mark forward to readTs and recounts unread messages; with notifyServer the
     * server is told too.
     */
    @JvmStatic
    fun markRead(vchannel: IVChannel, realm: Realm, readTs: Long, notifyServer: Boolean) {
        val moved = realm.safeExecuteTransaction {
            // Only a later timestamp moves the mark: with a stored readTs of 100, a readTs of 90
            // or 100 leaves it at 100.
            val moved = readTs > vchannel.readTs
            if (moved) {
                vchannel.readTs = readTs
            }
            // The counts are rebuilt even when the mark did not move, and the call sits inside the
            // transaction because it writes fields.
            vchannel.recalculteCount(realm, true)
            moved
        }
        val vid = vchannel.vchannelId
        // The result is compared with true, so a null result from the transaction counts as not
        // moved and nothing is sent.
        if (notifyServer && moved == true && vid != null) {
            // Without a current team context nothing is sent; the request runs on the io
            // scheduler, its success value is ignored and errors go to SimpleRetrofitErrorHandler.
            TeamContext.current()?.snitchClient?.pensieve?.markRead(vid)
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe({}, SimpleRetrofitErrorHandler::simpleHandler)
        }
    }
}

/**
 * This shorthand never notifies the server.
 */
fun IVChannel.markRead(realm: Realm, readTs: Long) = VChannel.markRead(this, realm, readTs, false)

/**
 * Counts the stored messages of others after the read mark as unread; with countMentions the
 * mentions among them too.
 */
fun IVChannel.recalculteCount(realm: Realm, countMentions: Boolean) {
    // Without an id the counts keep their old values.
    val vid = vchannelId ?: return
    val self = TeamContext.current()?.uid
    // Counts only messages strictly after readTs: with readTs 100 and messages at 100 (from
    // another user), 110 (another user), 120 (own) and 130 (info), only 110 is unread, so the
    // count is 1. With no current team, self is null and only messages with a null uid count as
    // own.
    val unread = MsgHelper.getMsgs(realm, vid).filter { it.createdTs > readTs && it.uid != self && !it.isInfoMsg() }
    unreadCount = unread.size
    // Without countMentions the old mentionCount stays, even though unreadCount was just
    // rewritten.
    if (countMentions) {
        mentionCount = unread.count { it.mentioned }
    }
}
