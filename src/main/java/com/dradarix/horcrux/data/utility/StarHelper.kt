/*
 * Applies star changes to locally stored records in a Realm database, choosing the record kind
 * from a target-type string. updateOrCreateStar sends message and file stars to other helpers,
 * which store the supplied data. For channels, session channels and members it sets starId and
 * makes the matching conversation's starred flag agree with it. deleteStar clears a starId, either
 * on one named kind or, when no type is given, on each kind in turn until a record matches. Both
 * methods write inside the caller's open transaction if there is one, and otherwise open their
 * own.
 */
package com.dradarix.horcrux.data.utility

import util.log.Logger
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.net.nimbus.NimbusConverter
import io.realm.Realm
import unnamed.ConversationFinder

object StarHelper {
    /**
     * These strings are compared to starType with ==, so a type only matches when it is exactly
     * equal, including case.
     */
    private val TYPE_MESSAGE = "message"
    private val TYPE_CHANNEL = "channel"
    private val TYPE_SESSION_CHANNEL = "session_channel"
    private val TYPE_USER = "user"
    private val TYPE_FILE = "file"

    /**
     * id finds the channel, session channel or member, and data is read only for message and file
     * stars. A null starId means the target is unstarred, so the conversation's starred flag
     * becomes false.
     */
    fun updateOrCreateStar(realm: Realm, id: String?, starType: String,
                           starId: String?, data: Map<String, Any?>? = null) {
        if (starType == TYPE_MESSAGE) {
            // When data is null a message star is skipped without any log entry.
            data?.let { MsgHelper.addMsgForStar(realm, data) }
        } else if (starType == TYPE_CHANNEL) {
            // The channel and session channel branches return silently on a null id, while the
            // user branch passes id on to the member lookup unchanged.
            if (id == null) return

            val channel = ChannelHelper.getChannelById(realm, id)
            // The let block always yields Unit, so the error log after it runs only when no
            // channel was found, and in that case nothing is written.
            channel?.let {
                // Realm throws if a transaction is begun while another is open, so when the caller
                // already holds one the fields are written directly.
                if (realm.isInTransaction) {
                    channel.starId = starId
                    val conversation = ConversationFinder.findConversation(realm,
                            channel.vchannelId)
                    // If no conversation exists for the vchannelId, only the channel's starId
                    // changes.
                    conversation?.starred = starId != null
                } else {
                    realm.executeTransaction {
                        channel.starId = starId
                        val conversation = ConversationFinder.findConversation(it,
                                channel.vchannelId)
                        conversation?.starred = starId != null
                    }
                }
            } ?: Logger.e("can't find channel: %s", id)
        } else if (starType == TYPE_SESSION_CHANNEL) {
            if (id == null) return

            val channel = SessionChannelHelper.getSessionChannelById(realm, id)
            channel?.let {
                if (realm.isInTransaction) {
                    channel.starId = starId
                    val conversation = ConversationFinder.findConversation(realm,
                            channel.vchannelId)
                    conversation?.starred = starId != null
                } else {
                    realm.executeTransaction {
                        channel.starId = starId
                        val conversation = ConversationFinder.findConversation(it,
                                channel.vchannelId)
                        conversation?.starred = starId != null
                    }
                }
            } ?: Logger.e("can't find session channel: %s", id)
        } else if (starType == TYPE_USER) {
            // Unlike the channel branches, id is not checked for null here; what a null id does is
            // up to MemberHelper.
            val member = MemberHelper.getMemberById(realm, id)
            member?.let {
                if (realm.isInTransaction) {
                    member.starId = starId

                    val conversation = ConversationFinder.findConversation(realm, member.vchannelId)
                    conversation?.starred = starId != null
                } else {
                    realm.executeTransaction {
                        member.starId = starId

                        val conversation = ConversationFinder.findConversation(it, member.vchannelId)
                        conversation?.starred = starId != null
                    }
                }
            } ?: Logger.e("can't find member: %s", id)
        } else if (starType == TYPE_FILE) {
            data?.let {
                // The payload is converted to a file model and saved through FileHelper; a null
                // data skips the file without any log entry.
                FileHelper.addOrUpdateFile(realm, NimbusConverter.toFile(data))
            }
        } else {
            Logger.e("Unknown star target type: %s", starType)
        }
    }

    /**
     * Returns true as soon as one record holding starId is found and cleared, and false when
     * starId is null or no record matches. With a null starType the kinds are tried in this order:
     * message, channel, session channel, member, file. Only the first hit is cleared, even if
     * other records share the starId.
     */
    fun deleteStar(realm: Realm, starType: String?, starId: String?): Boolean {
        if (starId == null) return false

        if (starType == null || starType == TYPE_MESSAGE) {
            // findFirst gives null when no message holds this starId, so the let is skipped and
            // the next kind is checked. That check can only match when starType is null.
            realm.where(Msg::class.java)
                    .equalTo("starId", starId)
                    .findFirst()
                    ?.let {
                        if (realm.isInTransaction) {
                            it.starId = null
                        } else {
                            // The lambda's Realm argument is ignored, and the managed object
                            // captured from the outer realm is changed inside the transaction
                            // opened on that same realm.
                            realm.executeTransaction { _ ->
                                it.starId = null
                            }
                        }
                        // This return leaves deleteStar itself, not just the let block, so the
                        // remaining kinds are never searched.
                        return true
                    }
        }
        if (starType == null || starType == TYPE_CHANNEL) {
            realm.where(Channel::class.java)
                    .equalTo("starId", starId)
                    .findFirst()
                    ?.let {
                        if (realm.isInTransaction) {
                            it.starId = null

                            val conversation = ConversationFinder.findConversation(realm, it.vchannelId)
                            // starred is set to false outright rather than derived, because the
                            // star was just removed.
                            conversation?.starred = false
                        } else {
                            realm.executeTransaction { _ ->
                                it.starId = null

                                val conversation = ConversationFinder.findConversation(realm, it.vchannelId)
                                conversation?.starred = false
                            }
                        }
                        return true
                    }
        }
        if (starType == null || starType == TYPE_SESSION_CHANNEL) {
            realm.where(SessionChannel::class.java)
                    .equalTo("starId", starId)
                    .findFirst()
                    ?.let {
                        if (realm.isInTransaction) {
                            it.starId = null

                            val conversation = ConversationFinder.findConversation(realm, it.vchannelId)
                            conversation?.starred = false
                        } else {
                            realm.executeTransaction { _ ->
                                it.starId = null

                                val conversation = ConversationFinder.findConversation(realm, it.vchannelId)
                                conversation?.starred = false
                            }
                        }
                        return true
                    }
        }
        if (starType == null || starType == TYPE_USER) {
            realm.where(Member::class.java)
                    .equalTo("starId", starId)
                    .findFirst()
                    ?.let {
                        if (realm.isInTransaction) {
                            it.starId = null

                            val conversation = ConversationFinder.findConversation(realm, it.vchannelId)
                            conversation?.starred = false
                        } else {
                            realm.executeTransaction { _ ->
                                it.starId = null

                                val conversation = ConversationFinder.findConversation(realm, it.vchannelId)
                                conversation?.starred = false
                            }
                        }
                        return true
                    }
        }
        if (starType == null || starType == TYPE_FILE) {
            realm.where(BearyFile::class.java)
                    .equalTo("starId", starId)
                    .findFirst()
                    ?.let {
                        if (realm.isInTransaction) {
                            it.starId = null
                        } else {
                            realm.executeTransaction { _ ->
                                it.starId = null
                            }
                        }
                        return true
                    }
        }

        // This is reached on every miss, including a known type whose record wasn't found, so the
        // message does not always mean the type was unrecognised.
        Logger.e("Unknown star target type: %s", starType)
        return false
    }
}
